/*
 * Shows, in a Swing window, the rows of tjoppd_pm joined with tradniko (for the employee's name)
 * for one company and for the highest-numbered tparmobr run whose statobr is 0. main reads seven
 * context arguments, loads settings through IniXml and opens the single static JDBC connection
 * before it builds the frame, because the constructor's first step, getFileStats, queries over
 * that connection. getFileStats first stores the run keys brobrad and vrizv in static fields, then
 * reads the rows, formats them and derives four amounts from stored ones. The buttons check rights
 * through Autorizacija and can open Od13p03_11 with the run key or with the selected row's keys.
 * The refresh button calls pomrefresh, which reloads the data and applies the column setup again.
 */
package hr.obradex.od.od13p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * getFileStats and pomrefresh are static and work on the static table, model, label and context
 * fields. Only one window's state can live here at a time, so a second instance would replace jt
 * and poruka.
 */
public class Od13p03_10 extends MyJFrame
{

  /**
   * The help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public static String w_prghelp		= "Od13p03_10"	;
  /**
   * These settings are filled by main from IniXml; the db values are used once, to open con.
   */
  public static String helpDirectory    = ""		;
  public static String databaseDirectory= ""    ;
  public static String sNameOfPdf		= ""    ;
  public static String acrobatpath		= ""    ;
  public static String pdfDirectory		= ""    ;
  public static String dbDriver			= ""    ;
  public static String dbUrl			= ""    ;
  public static String dbUser			= ""    ;
  public static String dbPassword		= ""    ;
  /**
   * The one connection opened in main. Every query here uses it, and it is closed when the window
   * closes. If connecting fails it stays null, and getFileStats then ends in its catch and returns
   * null.
   */
  public static Connection con				;

  public static int     wbrojac = 0			;


  /**
   * The status line. It is created in the constructor, so the button handlers and pomrefresh
   * assume the frame has already been built.
   */
  protected static JLabel poruka		;

  public static String sql_where        =""		;
  /**
   * These are set from args[0] to args[5] in main and copied into par[0] to par[5] for every
   * Autorizacija check. w_poduzece is also the company key bound, as a string, in both queries.
   */
  public static String w_poduzece       ="0"	;
  public static String w_nivo           ="0"	;
  public static String w_skladiste      ="0"	;
  public static String w_trgovina       ="0"	;
  public static String w_godina         ="0"	;
  public static String w_status         ="0"	;
  /**
   * Set from args[6]; once authorization passes, it replaces the program key in par[6] before par
   * is handed on.
   */
  public static String w_operater       ="" 	;


  static int    tparmobr_poduzece   = 0			;
  /**
   * Set by getFileStats from the first open run it finds. It is bound as the second key of the row
   * query and passed as par[7] by the add button. If no run is found it keeps its previous value,
   * 0 at start.
   */
  static int    tparmobr_brobrad    = 0     ;
  static int    tparmobr_godobr     = 0 		;
  static int    tparmobr_mjeobr     = 0 		;
  static String tparmobr_datobr     = ""		;
  static String tparmobr_nazobr     = ""		;
  static double tparmobr_vrebod     = 0		;
  static int    tparmobr_statobr    = 0 		;
  static int    tparmobr_fondsat    = 0 		;
  static int    tparmobr_vrstobr    = 0			;
  static double tparmobr_minpla     = 0			;
  static double tparmobr_akontapo   = 0			;
  static int    tparmobr_obusta     = 0 		;
  static int    tparmobr_idoid      = 0 		;
  static double tparmobr_bezdop     = 0			;
  static int    tparmobr_brjoppd    = 0 		;
  /**
   * Set together with tparmobr_brobrad and bound as the third key of the row query, so rows of
   * other vrizv values for the same run are not shown.
   */
  static int    tparmobr_vrizv      = 0 		;


  JFrame      f1;
  Od13p03_10 ff;
  /**
   * vnames holds the 39 header labels (indices 0 to 38). Their order must match the order in which
   * getFileStats adds cells to each row, and the column indices in the width and alignment code
   * depend on it.
   */
  static JTable jt;
  static Vector vnames ;
  /**
   * The constructor's table starts with its own model from JTable(Vector, Vector); the first
   * pomrefresh switches it to this shared model.
   */
  static DefaultTableModel _model = new DefaultTableModel();


  public Od13p03_10 () 
  {
	super.setTitle ("JOPPD");
	setSize (1024,720);
    Fun.center(this);
    ff=this;
	addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
		try
        {
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
	// This must run after main has opened con, because the table is filled straight from this
	// query result.
	Vector stats = getFileStats();
	vnames = new Vector() ;

	// One label per cell that getFileStats adds to a row. The "\n" in the labels splits them into
	// the several lines of the multi-line header.
	vnames.add(Fun.Convert("Poduze\u0107e"))		;
	vnames.add(Fun.Convert("Broj \n obrade"))		;
	vnames.add(Fun.Convert("Broj \n JOPPD"))	;
	vnames.add(Fun.Convert("Red.Br \n JOPPD"))	;
	vnames.add(Fun.Convert("Radnik"))			;
	vnames.add(Fun.Convert("Naziv radnika"))	;
	vnames.add(Fun.Convert("6.1 \nOznaka\n stjecatelja \n osiguranika "))		;
	vnames.add(Fun.Convert("6.2 \nOznaka\n primitka/obaveze\n doprinosa"))		;
	vnames.add(Fun.Convert("7.1 \nObaveza\n dodatnog doprinosa \n za MIO sta\u017e s \n pove\u0107anim trajanjem "))		;
	vnames.add(Fun.Convert("7.2. Oznaka\n na\u010dina umanjenja\n mjese\u010dne osnovice\n za obra\u010dun\n doprinosa za MO\n na temelju\n generacijske\n solidarnosti"))		;
	vnames.add(Fun.Convert("8. Oznaka\n prvog/zadnjeg\n mjeseca u\n osiguranju po istoj\n osnovi"))		;
	vnames.add(Fun.Convert("9. Oznaka punog/\n nepunog radnog\n vremena ili rada s\n polovicom radnog\n vremena"))		;
	vnames.add(Fun.Convert("10. \nSati \nrada"))		;
	vnames.add(Fun.Convert("10.0.\n Neodr-\na\u0111eni \nsati rada"))		;
	vnames.add(Fun.Convert("10.1.\n Razdoblje\n obra\u010duna\n od"))		;
	vnames.add(Fun.Convert("10.2.\n Razdoblje\n obra\u010duna\n do"))		;
	vnames.add(Fun.Convert("11.\n Iznos \nprimitka\n (oporezivi)"))		;
	vnames.add(Fun.Convert("12.\n Osnovica\n za\n obra\u010dun \n doprinosa"))		;
	vnames.add(Fun.Convert("12.1. \nDoprinos za\n mirovinsko\n osiguranje"))		;
	vnames.add(Fun.Convert("12.2. \nDoprinos za\n mirovinsko\n osiguranje - II\n STUP"))		;
	vnames.add(Fun.Convert("12.3. \nDoprinos za\n zdravstveno\n osiguranje"))		;
	vnames.add(Fun.Convert("12.4. \nDoprinos za\n za\u0161titu zdravlja na \n radu"))		;
	vnames.add(Fun.Convert("12.5. \nDoprinos za\n zapo\u0161ljavanje  "))		;
	vnames.add(Fun.Convert("12.6. \nDodatni\n doprinos za \n mirovinsko osig. za\n sta\u017e osiguranja koji se\n ra\u010duna s pove\u0107anim\n trajanjem"))		;
	vnames.add(Fun.Convert("12.7. \nDodatni doprinos\n za mirovinsko osiguranje\n za sta\u017e osiguranja koji se\n ra\u010duna s pove\u0107anim\n trajanjem - II STUP"))		;
	vnames.add(Fun.Convert("12.8. \nPoseban doprinos\n za kori\u0161tenje zdravstvene\n za\u0161tite u inozemstvu "))		;
	vnames.add(Fun.Convert("12.9. \nIznos \numanjenja \nmjese\u010dne \nosnovice za\n obra\u010dun \ndoprinosa \nza MO na \ntemelju \ngeneracijske \nsolidarnosti"))		;
	vnames.add(Fun.Convert("13.1. Izdatak"))		;
	vnames.add(Fun.Convert("13.2. Izdatak -\n upla\u0107eni\n doprinos za\n mirovinsko\n osiguranje"))		;
	vnames.add(Fun.Convert("13.3. Dohodak"))		;
	vnames.add(Fun.Convert("13.4. Osobni \n odbitak"))		;
	vnames.add(Fun.Convert("13.5. Porezna\n osnovica"))		;
	vnames.add(Fun.Convert("14.1. Iznos\n obra\u010dunanog poreza\n na dohodak"))		;
	vnames.add(Fun.Convert("14.2. Iznos \n obra\u010dunanog prireza \n porezu na dohodak"))		;
	vnames.add(Fun.Convert("15.1. Oznaka\n neoporezivog\n primitka"))		;
	vnames.add(Fun.Convert("15.2. Iznos\n neoporezivog\n primitka"))		;
	vnames.add(Fun.Convert("16.1. Oznaka na\u010dina \n isplate"))		;
	vnames.add(Fun.Convert("16.2. Iznos za\n isplatu"))		;
	vnames.add(Fun.Convert("17. Obra\u010dunaniprimitak od \n nesam. rada\n (pla\u0107a)"))		;
	
jt= new JTable(stats, vnames);
    // With auto-resize off, the table keeps the preferred widths set below. The 39 columns then
    // scroll sideways inside jsp instead of being squeezed into the window width.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
    jt.setColumnSelectionAllowed(false)          ;

	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75, 90,800,  800);

	// Style 1 is Font.BOLD.
	Font pomfont=new java.awt.Font("Dialog", 1, 15);
	jt.getTableHeader().setFont(pomfont)                    ;

// One renderer instance is shared by every column's header.
MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

	// Columns 0 to 14 are 80 wide except the name column 5, which is 200; columns 15 to 38 are
	// 100. pomrefresh repeats this same list, so any change here must be made there too.
	jt.getColumnModel().getColumn(0).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(1).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(4).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(5).setPreferredWidth( 200);
	jt.getColumnModel().getColumn(6).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(7).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(8).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(9).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(10).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(11).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(12).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(13).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(14).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(15).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(16).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(17).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(18).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(19).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(20).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(21).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(22).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(23).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(24).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(25).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(26).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(27).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(28).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(29).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(30).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(31).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(32).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(33).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(34).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(35).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(36).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(37).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(38).setPreferredWidth( 100);


    // A single right-aligned renderer is shared by every column listed below. Columns not listed
    // (0 to 11, 13, 14, 35 and 38) keep the table's default renderer.
    DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer();

  	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT)                 ;


//  za desno poravnanje

    TableColumn c_12 = jt.getColumnModel().getColumn(12)                           ;
	c_12.setCellRenderer(renderer_right)         ;
    TableColumn c_15 = jt.getColumnModel().getColumn(15)                           ;
	c_15.setCellRenderer(renderer_right)         ;
    TableColumn c_16 = jt.getColumnModel().getColumn(16)                           ;
	c_16.setCellRenderer(renderer_right)         ;
    TableColumn c_17 = jt.getColumnModel().getColumn(17)                           ;
	c_17.setCellRenderer(renderer_right)         ;
    TableColumn c_18 = jt.getColumnModel().getColumn(18)                           ;
	c_18.setCellRenderer(renderer_right)         ;
    TableColumn c_19 = jt.getColumnModel().getColumn(19)                           ;
	c_19.setCellRenderer(renderer_right)         ;
    TableColumn c_20 = jt.getColumnModel().getColumn(20)                           ;
	c_20.setCellRenderer(renderer_right)         ;
    TableColumn c_21 = jt.getColumnModel().getColumn(21)                           ;
	c_21.setCellRenderer(renderer_right)         ;
    TableColumn c_22 = jt.getColumnModel().getColumn(22)                           ;
	c_22.setCellRenderer(renderer_right)         ;
    TableColumn c_23 = jt.getColumnModel().getColumn(23)                           ;
	c_23.setCellRenderer(renderer_right)         ;
    TableColumn c_24 = jt.getColumnModel().getColumn(24)                           ;
	c_24.setCellRenderer(renderer_right)         ;
    TableColumn c_25 = jt.getColumnModel().getColumn(25)                           ;
	c_25.setCellRenderer(renderer_right)         ;
    TableColumn c_26 = jt.getColumnModel().getColumn(26)                           ;
	c_26.setCellRenderer(renderer_right)         ;
    TableColumn c_27 = jt.getColumnModel().getColumn(27)                           ;
	c_27.setCellRenderer(renderer_right)         ;
    TableColumn c_28 = jt.getColumnModel().getColumn(28)                           ;
	c_28.setCellRenderer(renderer_right)         ;
    TableColumn c_29 = jt.getColumnModel().getColumn(29)                           ;
	c_29.setCellRenderer(renderer_right)         ;
    TableColumn c_30 = jt.getColumnModel().getColumn(30)                           ;
	c_30.setCellRenderer(renderer_right)         ;
    TableColumn c_31 = jt.getColumnModel().getColumn(31)                           ;
	c_31.setCellRenderer(renderer_right)         ;
    TableColumn c_32 = jt.getColumnModel().getColumn(32)                           ;
	c_32.setCellRenderer(renderer_right)         ;
    TableColumn c_33 = jt.getColumnModel().getColumn(33)                           ;
	c_33.setCellRenderer(renderer_right)         ;
    TableColumn c_34 = jt.getColumnModel().getColumn(34)                           ;
	c_34.setCellRenderer(renderer_right)         ;
    TableColumn c_36 = jt.getColumnModel().getColumn(36)                           ;
	c_36.setCellRenderer(renderer_right)         ;
    TableColumn c_37 = jt.getColumnModel().getColumn(37)                           ;
	c_37.setCellRenderer(renderer_right)         ;



	// The labels go through Fun.Convert. Each setMnemonic makes the button reachable by Alt plus
	// that key.
	JButton JB_dodavanje		= new JButton ("Dodavanje")		;
	JB_dodavanje. setMnemonic (KeyEvent.VK_D)				    ;
    JButton JB_ispravak 	= new JButton ("Ispravak")	    ;
    JB_ispravak.  setMnemonic (KeyEvent.VK_I)					;
    JButton JB_brisi    	= new JButton ("Brisanje" )     ;
    JB_brisi.     setMnemonic (KeyEvent.VK_B)					;
    JButton JB_stampa    		= new JButton (Fun.Convert("[tampa") )       ;
    JB_stampa    .setMnemonic (KeyEvent.VK_P)					;
	JButton JB_trazi		= new JButton (Fun.Convert("Tra`i"))            ;
	JB_trazi.      setMnemonic (KeyEvent.VK_T)					;
    JButton JB_refres		= new JButton (Fun.Convert("Osvije`i"))			;
	JB_refres.      setMnemonic(KeyEvent.VK_O)					;
	JButton JB_help		= new JButton (Fun.Convert("Pomo}"))				;
	JB_help.      setMnemonic(KeyEvent.VK_H)					;


	// Every authorizing handler follows the same pattern. par[6] first carries the program key
	// checked by Autorizacija; once the check passes, it is overwritten with the operator before
	// par is used further. A refusal goes to Fun.Greska.
	JB_dodavanje.	 addActionListener(new ActionListener()
	{
	  public void actionPerformed (ActionEvent event)
      {
		String[] par={"","","","","","","","","","",""};
						par[0]=w_poduzece;
						par[1]=w_nivo;
						par[2]=w_skladiste;
						par[3]=w_trgovina;
						par[4]=w_godina;
						par[5]=w_status;
						par[6]="Od13p03_11";
		if (Autorizacija.Autorizacija(par))
		{
		  try
		  {
			par[6]=w_operater;
			// The run number comes from the last getFileStats call, so a new entry goes to the run
			// the table is showing. par[8] and par[9] stay empty, while the edit button fills them
			// with the selected row's keys.
			par[7]=""+tparmobr_brobrad;
			par[8]="";
			par[9]="";
			// The dialog receives this frame through ff.
			Od13p03_11.main(par, ff);
			poruka.setForeground(Color.red)			; 
			poruka.setText( Fun.Convert("")     ) ; 
		  }
		  catch (Exception ep)
		  {
			ep.printStackTrace();
		  }
		}
		else Fun.Greska(f1);
	  }
	});


	JB_ispravak .addActionListener( new ActionListener()
	{
	  public void actionPerformed (ActionEvent event)
	  {
		// getSelectedRow returns -1 when no row is selected, which leads to the "select an item"
		// message branch instead of the dialog.
		int yk=jt.getSelectedRow();
	    String[] par={"","","","","","","","","","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]="Od10p01_2";
		if (Autorizacija.Autorizacija(par))
		{
		  try
		  { 
            if (yk>-1) 
			{
			  par[6]=w_operater							       ;
              // Columns 1, 2 and 3 hold brobrad, brojoppd and rbstavke, in the cell order built by
              // getFileStats. A null cell would make toString throw, and the exception is caught
              // and printed below.
              par[7]=jt.getValueAt(yk,1) .toString()   ;
              par[8]=jt.getValueAt(yk,2) .toString()   ;
              par[9]=jt.getValueAt(yk,3) .toString()   ;
			  Od13p03_11.main(par, ff)                   ;
	          poruka.setForeground(Color.red)                 ; 
    	      poruka.setText( Fun.Convert("")     ) ; 
			}
            else
		    {
		      poruka.setForeground(Color.red)		;
    	      poruka.setText( Fun.Convert ("Selektiraj stavku za ispravak")     ) ;
		    }
		  }
		  catch (Exception ep)
		  {
			ep.printStackTrace();
		  }
		}
		else Fun.Greska(f1)			;
	  }
	});

    JB_brisi .addActionListener( new ActionListener() 
	{
	  public void actionPerformed (ActionEvent event)
	  {
	    // -1 here likewise means no selection and leads to the message branch.
	    int yk = jt.getSelectedRow()					                 ;
	    String[] par={"","","","","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]="Od10p01_3";
		if (Autorizacija.Autorizacija(par))
		{
		  try
		  { 
		    if (yk>-1) 
		    {
			  par[6]=w_operater ;
              par[7]=jt.getValueAt( yk,0).toString()   ;
	          poruka.setForeground(Color.red)                 ; 
    	      poruka.setText( Fun.Convert("")     ) ; 
		    }
            else
		    {
		      poruka.setForeground(Color.red)		;
    	      poruka.setText( Fun.Convert("Selektiraj doprinos za brisanje")     ) ; 
		    }
		  }
		  catch (Exception ep)
		  {
			ep.printStackTrace();
		  }
		}
		else Fun.Greska(f1)			;
	  }
	});
    
    JB_stampa .addActionListener( new ActionListener() 
	{
	  public void actionPerformed (ActionEvent event)
	  {
	    String[] par={"","","","","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]="Od10p01_5";
		if (Autorizacija.Autorizacija(par))
		{
		  try
		  {
			par[6]=w_operater							;
			par[7]="0"									;
			poruka.setForeground(Color.red)		    ; 
    	    poruka.setText( Fun.Convert("")     ) ; 
		  }
		  catch (Exception ep)
		  {
			ep.printStackTrace();
		  }
		}
		else Fun.Greska(f1)			;
	  }
	});

    JB_trazi 	.addActionListener( new ActionListener( ) 
	{
	  public void actionPerformed (ActionEvent event)
	  {
	    String[] par={"","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]="Od10p01_6";
		if (Autorizacija.Autorizacija(par))
		{
		  try
		  {
			poruka.setForeground(Color.red)             ; 
    	    poruka.setText(Fun.Convert ("")  ) ; 
		  }
		  catch (Exception ep)
		  {
			ep.printStackTrace();
		  }
		}
		else Fun.Greska(f1)			; 
	  }
	});


    // Reloads the rows from the database and applies the column setup again.
    JB_refres 	.addActionListener( new ActionListener( ) 
	{
	  public void actionPerformed (ActionEvent event)
	  {
		pomrefresh();
	  }
	});

	JB_help.addActionListener( new ActionListener()
	{
	  public void actionPerformed (ActionEvent event)
	  {
        // For example, a helpDirectory of "/docs" gives "/docs/Od13p03_10.pdf". The path is passed
        // to Fun.run as a one-element array.
        String[] ppp =new String[] {helpDirectory+"/"+w_prghelp+".pdf"}  ;

		try
		{
		  Fun.run(ppp)               ;
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}

	  }
	});

	// The run of spaces gives the label a preferred width before any message is set, so later
	// texts in the centred panel are not sized from an empty label.
	poruka=new JLabel("                                                                              ");
	poruka.setHorizontalAlignment (SwingConstants.CENTER		);
	poruka.setForeground(Color.red); 
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel p1 = new JPanel();
	p1.add(poruka, "Center");

	JPanel p = new JPanel();
	p.add(JB_dodavanje, "Center");
	p.add(JB_ispravak , "Center");
	p.add(JB_brisi    , "Center");
	p.add(JB_stampa   , "Center");
	p.add(JB_trazi    , "Center");
	p.add(JB_refres   , "Center");
	p.add(JB_help     , "Center");


    JPanel textControlsPane = new JPanel();
    // Each constraint ties an edge of a named child to the form or to another child. jsp fills the
    // form down to 10 above p1, p1 sits 4 above p, and p sits 8 above the form's bottom; p1 and p
    // are centred horizontally.
    String[] constraints = {
	"jsp.top=form.top-1","jsp.left=form.left+1","jsp.right=form.right-1","jsp.bottom=p1.top-10",
    "p1.bottom=p.top-4",  "p1.hcenter=form.hcenter",
    "p.bottom=form.bottom-8","p.hcenter=form.hcenter",
    } ;
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false) ;
    textControlsPane.setLayout(mfm);
		
		
	// The names given here must match the names used in the constraint strings.
	textControlsPane.add("jsp",jsp);
	textControlsPane.add("p1",p1);
	textControlsPane.add("p",p);
    setContentPane(textControlsPane) ;
  
  }

  /**
   * Draws a value right-aligned with the dd.MM.yyyy pattern and shows an empty cell for null.
   * DateFormat.format(Object) accepts only Date or Number and throws IllegalArgumentException for
   * anything else.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { }

    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
  		setHorizontalAlignment(SwingConstants.RIGHT)                 ;
      }
      setText((value == null) ? "" : formatter.format(value));
  	  setHorizontalAlignment(SwingConstants.RIGHT)                 ;
    }
  }
  
  /**
   * Runs two queries over con: one picks the run keys into static fields, and the other reads that
   * run's rows. It returns a Vector of row Vectors, each holding 39 display strings in vnames
   * order. Any exception, including a null con, is printed and null is returned, and callers pass
   * that result on to the table unchanged.
   */
  public static Vector getFileStats()
  {
  try {

     // newest open payroll run of the company
     String sql_count = " select *  from tparmobr where " +
                        "               poduzece = ? "                          +
                        " and   statobr  = "  + 0	                            +
                        " order by poduzece,brobrad desc" ;

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1   = stmt_count.executeQuery();
			// With no matching run the static keys are not reset, so the row query then uses the
			// values from the previous call (0 and 0 on the first call).
			if (rs1.next())
			{
              tparmobr_brobrad = rs1.getInt   ("brobrad");
              tparmobr_vrizv   = rs1.getInt   ("vrizv"  );
			}
			rs1.close() ;
			stmt_count.close() ;

     // Each tjoppd_pm row is joined to its tradniko row on company and sifrad. A row without a
     // matching employee is not returned. The sort keeps a worker's items together in rbstavke
     // order.
     String sql = " select   "                                               +
				  "   t1.poduzece  "                                         +
				  ",  t1.brobrad   "                                         +
				  ",  t1.brojoppd  "                                         +
				  ",  t1.sifrad    "                                         +
				  ",  t1.j_6_1     "                                         +
				  ",  t1.j_6_2     "                                         +
				  ",  t1.j_2       "                                         +
				  ",  t1.j_7_1     "                                         +
				  ",  t1.j_7_2     "                                         +
				  ",  t1.j_8       "                                         +
				  ",  t1.j_9       "                                         +
				  ",  t1.j_10      "                                         +
				  ",  t1.j_10_0    "                                         +
				  ",  t1.j_10_1    "                                         +
				  ",  t1.j_10_2    "                                         +
				  ",  t1.j_11      "                                         +
				  ",  t1.j_12      "                                         +
				  ",  t1.j_12_1    "                                         +
				  ",  t1.j_12_2    "                                         +
				  ",  t1.j_12_3    "                                         +
				  ",  t1.j_12_4    "                                         +
				  ",  t1.j_12_5    "                                         +
				  ",  t1.j_12_6    "                                         +
				  ",  t1.j_12_7    "                                         +
				  ",  t1.j_12_8    "                                         +
				  ",  t1.j_12_9    "                                         +
				  ",  t1.j_13_1    "                                         +
				  ",  t1.j_13_4    "                                         +
				  ",  t1.j_14_1    "                                         +
				  ",  t1.j_14_2    "                                         +
				  ",  t1.j_15_1    "                                         +
				  ",  t1.j_15_2    "                                         +
				  ",  t1.j_16_1    "                                         +
				  ",  t1.j_17      "                                         +
				  ",  t1.rbstavke  "                                         +
				  ",  t2.prezime   "                                         +
				  ",  t2.ime        "                                        +
				  "    from tjoppd_pm t1 , tradniko t2 where "               +
                  "               t1.poduzece = ? "                          +
				  "  and  t1.brobrad  = ? "                                  +
				  "  and  t1.vrizv    = ? "                                  +
                  "  and  t2.poduzece = t1.poduzece "                        +
				  "  and  t2.sifrad   = t1.sifrad   "                        +
				  " order by t1.poduzece,t1.brobrad,t1.vrizv,t1.sifrad,t1.rbstavke";
	// Writes the SQL text through Fun.MyDebug before it is prepared.
	Fun.MyDebug(sql);	  
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, tparmobr_brobrad);
			stmt_read.setInt(3, tparmobr_vrizv);
			ResultSet rs        = stmt_read.executeQuery();
			Vector    results   = new Vector();
			Vector    red       = null      ;
			int i=0;

  // kune groups thousands and keeps two decimals, while sati has no grouping. DecimalFormat uses
  // the default locale's separators and rounds half-even; in an English locale, 1234567.891
  // becomes "1,234,567.89".
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  DecimalFormat sati = new DecimalFormat("####0.00");

   
    // Cells are added in exactly the vnames order. Inserting or removing one shifts every later
    // column and breaks the fixed indices used by the width, alignment and edit code.
    while (rs.next())
	{

		red = new Vector();
		red.add(rs.getString("poduzece")         )        ;
		red.add(rs.getString("brobrad"		) )        ;
		red.add(rs.getString("brojoppd"		) )        ;
		red.add(rs.getString("rbstavke"		) )        ;
		red.add(rs.getString("sifrad"		) )        ;
		// The name is built as surname, space, first name, each trimmed.
		red.add(rs.getString("prezime").trim()+" "+rs.getString("ime").trim())        ;
		red.add(rs.getString("j_6_1"		) )        ;
		red.add(rs.getString("j_6_2"		) )        ;
		red.add(rs.getString("j_7_1"		) )        ;
		red.add(rs.getString("j_7_2"		) )        ;

		red.add(rs.getString("j_8"		) )        ;
		red.add(rs.getString("j_9"		) )        ;
		// In an English locale, 160 hours is shown as "160.00".
		red.add(sati.format(rs.getDouble("j_10"))  );
		red.add(sati.format(rs.getDouble("j_10_0")));

		// yyyy-mm-dd -> dd.mm.yyyy
  		try
  		{
  		  // substring(8) needs at least 8 characters and takes everything from position 8 to the
  		  // end, so any text after the day is kept. A shorter or missing value makes the code
  		  // throw, and the cell then shows "ERROR" instead of losing its column position.
  		  String ddd=Fun.myGetString(rs,"j_10_1");
          String dday= ddd.substring(8)         ;
          String dmonth= ddd.substring(5,7)     ;
          String dyear= ddd.substring(0,4)      ;

          String novi_datum = dday+"."+dmonth+"."+dyear;
		  red.add(novi_datum);
  		 }
  		 catch (Exception sqlf)
  		 {
  		   red.add("ERROR");
  		 }
  		
  		 try
  		 {
  		   String ddd=Fun.myGetString(rs,"j_10_2");
           String dday= ddd.substring(8)    ;
           String dmonth= ddd.substring(5,7)     ;
           String dyear= ddd.substring(0,4)      ;

           String novi_datum = dday+"."+dmonth+"."+dyear;
		   red.add(novi_datum);
  		 }
		 catch (Exception sqlf)
		 {
		   red.add("ERROR");
		 }
  		
		// kune renders a value of 10000 as "10,000.00" in an English locale.
		red.add(kune.format(rs.getDouble("j_11")		));
  		red.add(kune.format(rs.getDouble("j_12")		));
  		red.add(kune.format(rs.getDouble("j_12_1")		));
  		red.add(kune.format(rs.getDouble("j_12_2")		));
  		red.add(kune.format(rs.getDouble("j_12_3")		));
  		red.add(kune.format(rs.getDouble("j_12_4")		));
  		red.add(kune.format(rs.getDouble("j_12_5")		));
  		red.add(kune.format(rs.getDouble("j_12_6")		));
  		red.add(kune.format(rs.getDouble("j_12_7")		));
  		red.add(kune.format(rs.getDouble("j_12_8")		));
  		red.add(kune.format(rs.getDouble("j_12_9")		));
  		red.add(kune.format(rs.getDouble("j_13_1")		));

		// Column 13.2 is computed rather than read: j_12_1 plus j_12_2. For example, 1500.00 +
		// 500.00 gives 2000.00.
		double sum_13_2= rs.getDouble("j_12_1")+rs.getDouble("j_12_2");
  		red.add(kune.format(sum_13_2	 ));

		// Column 13.3 is j_11 minus 13.2 minus j_13_1. For example, 10000 - 2000 - 0 gives
		// 8000.00.
		double sum_13_3 = rs.getDouble("j_11")-sum_13_2-rs.getDouble("j_13_1") ;
		red.add(kune.format(sum_13_3));

		red.add(kune.format(rs.getDouble("j_13_4")	));

		// Column 13.5 is 13.3 minus j_13_4. For example, 8000 - 4000 gives 4000.00.
		double sum_13_5 = sum_13_3-rs.getDouble("j_13_4") ;
		red.add(kune.format(sum_13_5));

  		red.add(kune.format(rs.getDouble("j_14_1")		));
  		red.add(kune.format(rs.getDouble("j_14_2")		));
  		red.add(rs.getString("j_15_1"		))        ;
  		red.add(kune.format(rs.getDouble("j_15_2")        ));
		red.add(rs.getString("j_16_1"		))        ;

		// Column 16.2 starts from 13.3, not 13.5, and subtracts j_14_1 and j_14_2. For example,
		// 8000 - 800 - 144 gives 7056.00.
		double sum_16_2 = sum_13_3-rs.getDouble("j_14_1")-rs.getDouble("j_14_2") ;
		red.add(kune.format(sum_16_2));

  		red.add(kune.format(rs.getDouble("j_17")        ));


		results.add(red);
	}

	rs.close();
	stmt_read.close();
	return results;
  }
  catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  
   /**
    * Reloads and redisplays the rows. It is static but uses jt, vnames and poruka, which only the
    * constructor creates, so it must not be called before a frame exists.
    */
   public static void pomrefresh() {
	   
	String[] par={"","","","","","",""}                          ;
	par[0]=w_poduzece   ;	
	par[1]=w_nivo		;	
	par[2]=w_skladiste   ;	
	par[3]=w_trgovina    ;	
	par[4]=w_godina      ;	
	par[5]=w_status      ;	
	par[6]=w_operater    ;	
		

   Vector pom=getFileStats()                                     ;
  // setDataVector replaces both rows and column names. setModel then makes the table rebuild its
  // columns from the model, which drops the header renderers, widths and alignments set earlier;
  // that is why all of them are applied again below.
  _model.setDataVector(pom,vnames) ;
    jt.setModel(_model)              ;

  
	Font pomfont=new java.awt.Font("Dialog", 1, 15);
	jt.getTableHeader().setFont(pomfont);


	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

	// These widths must match the constructor's list.
	jt.getColumnModel().getColumn(0).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(1).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(2).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(4).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(5).setPreferredWidth( 200);
	jt.getColumnModel().getColumn(6).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(7).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(8).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(9).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(10).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(11).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(12).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(13).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(14).setPreferredWidth(  80);
	jt.getColumnModel().getColumn(15).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(16).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(17).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(18).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(19).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(20).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(21).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(22).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(23).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(24).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(25).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(26).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(27).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(28).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(29).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(30).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(31).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(32).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(33).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(34).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(35).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(36).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(37).setPreferredWidth( 100);
	jt.getColumnModel().getColumn(38).setPreferredWidth( 100);

    // A fresh shared renderer is needed because the rebuilt columns no longer carry the earlier
    // one.
    DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer();

  	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT)                 ;


//  za desno poravnanje

    TableColumn c_12 = jt.getColumnModel().getColumn(12)                           ;
	c_12.setCellRenderer(renderer_right)         ;
    TableColumn c_15 = jt.getColumnModel().getColumn(15)                           ;
	c_15.setCellRenderer(renderer_right)         ;
    TableColumn c_16 = jt.getColumnModel().getColumn(16)                           ;
	c_16.setCellRenderer(renderer_right)         ;
    TableColumn c_17 = jt.getColumnModel().getColumn(17)                           ;
	c_17.setCellRenderer(renderer_right)         ;
    TableColumn c_18 = jt.getColumnModel().getColumn(18)                           ;
	c_18.setCellRenderer(renderer_right)         ;
    TableColumn c_19 = jt.getColumnModel().getColumn(19)                           ;
	c_19.setCellRenderer(renderer_right)         ;
    TableColumn c_20 = jt.getColumnModel().getColumn(20)                           ;
	c_20.setCellRenderer(renderer_right)         ;
    TableColumn c_21 = jt.getColumnModel().getColumn(21)                           ;
	c_21.setCellRenderer(renderer_right)         ;
    TableColumn c_22 = jt.getColumnModel().getColumn(22)                           ;
	c_22.setCellRenderer(renderer_right)         ;
    TableColumn c_23 = jt.getColumnModel().getColumn(23)                           ;
	c_23.setCellRenderer(renderer_right)         ;
    TableColumn c_24 = jt.getColumnModel().getColumn(24)                           ;
	c_24.setCellRenderer(renderer_right)         ;
    TableColumn c_25 = jt.getColumnModel().getColumn(25)                           ;
	c_25.setCellRenderer(renderer_right)         ;
    TableColumn c_26 = jt.getColumnModel().getColumn(26)                           ;
	c_26.setCellRenderer(renderer_right)         ;
    TableColumn c_27 = jt.getColumnModel().getColumn(27)                           ;
	c_27.setCellRenderer(renderer_right)         ;
    TableColumn c_28 = jt.getColumnModel().getColumn(28)                           ;
	c_28.setCellRenderer(renderer_right)         ;
    TableColumn c_29 = jt.getColumnModel().getColumn(29)                           ;
	c_29.setCellRenderer(renderer_right)         ;
    TableColumn c_30 = jt.getColumnModel().getColumn(30)                           ;
	c_30.setCellRenderer(renderer_right)         ;
    TableColumn c_31 = jt.getColumnModel().getColumn(31)                           ;
	c_31.setCellRenderer(renderer_right)         ;
    TableColumn c_32 = jt.getColumnModel().getColumn(32)                           ;
	c_32.setCellRenderer(renderer_right)         ;
    TableColumn c_33 = jt.getColumnModel().getColumn(33)                           ;
	c_33.setCellRenderer(renderer_right)         ;
    TableColumn c_34 = jt.getColumnModel().getColumn(34)                           ;
	c_34.setCellRenderer(renderer_right)         ;
    TableColumn c_36 = jt.getColumnModel().getColumn(36)                           ;
	c_36.setCellRenderer(renderer_right)         ;
    TableColumn c_37 = jt.getColumnModel().getColumn(37)                           ;
	c_37.setCellRenderer(renderer_right)         ;


    // Resets the status line after the reload.
    poruka.setForeground(Color.red);
	poruka.setText( Fun.Convert ("")  ) ;
  }
  
  /**
   * Expects at least seven arguments: company, level, warehouse, shop, year, status and operator.
   * These reads sit outside the try block, so fewer arguments end main with
   * ArrayIndexOutOfBoundsException before any window appears.
   */
  public static void main (String args[])
  {


    w_poduzece   =  args[0];
    w_nivo       =  args[1];
    w_skladiste  =  args[2];
    w_trgovina   =  args[3];
    w_godina     =  args[4];
    w_status     =  args[5];
    w_operater   =  args[6];

	try 
	{
	
    try 
	{
	  // A failure to load the settings is only printed. The lookups below still run and fall back
	  // to their default.
	  IniXml.IniXml();
	} 
	catch(Exception ep) 
	{
	  ep.printStackTrace();
	}

    // The second argument, "N/A", is the value used when a key is not present.
    helpDirectory   = IniXml.opcije.get("helpDirectory",   "N/A") ;
    databaseDirectory = IniXml.opcije.get("databaseDirectory",   "N/A") ;
    pdfDirectory = IniXml.opcije.get("pdfDirectory",   "N/A") ;
    acrobatpath = IniXml.opcije.get("acrobatpath",   "N/A") ;

    dbDriver  = IniXml.opcije.get("dbDriver",   "N/A") ;
    dbUrl = IniXml.opcije.get("dbUrl",  "N/A") ;
    dbUser  = IniXml.opcije.get("dbUser",   "N/A") ;
    dbPassword  = IniXml.opcije.get("dbPassword",   "N/A") ;

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name before DriverManager is asked for the connection. A failure
      // here or in getConnection is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
 	// Built only after the connection attempt, since the constructor queries through con at once.
 	Od13p03_10 tf = new Od13p03_10();

    // Closes the shared connection when this window closes; a close failure is printed.
    tf.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    tf.setVisible(true);
 	} 
	catch (Exception e) 
	{
	  e.printStackTrace();
	  System.out.println("Error in main");
	}
  }
}

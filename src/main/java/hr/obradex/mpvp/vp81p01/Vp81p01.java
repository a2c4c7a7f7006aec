/*
 * Shows a scrollable table of up to 100 output invoices for one company, unit and year, with paid
 * and outstanding amounts, and lets the user page through them, open the entry or correction
 * screen, search, or open a help PDF. The constructor reads settings, opens a JDBC connection,
 * loads the first page through getFileStats and builds the table and buttons. getFileStats filters
 * on the shared sql_where and sql_filter strings. The paging buttons change sql_where and call
 * pomrefresh, which reloads the rows and reapplies every column setting. The child screens get the
 * context values and this frame so they can call back into it.
 */
package hr.obradex.mpvp.vp81p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp81p01 extends MyJFrame
{
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Vp81p01";
	
	public String helpDirectory     = "";                                                           
	public String databaseDirectory = "";
	public String	sNameOfPdf     	  = "";
	public String	acrobatpath    	  = "";
	public String	pdfDirectory	    = "";
	
	public String dbDriver = "";
	public String dbUrl    = "";
	public String dbUser   = "";
	public String dbPassword = "";
 
	public Connection	con;

	public int wbrojac=0;

	protected JLabel poruka;

	/**
	 * Appended as-is after the fixed WHERE conditions in getFileStats, so any value must be empty
	 * or start with " and ...". The paging buttons rewrite it, and closing the window clears it.
	 */
	public String sql_where = "";           // dodatni where uvjet
  public String sql_filter = "";          // dodatni where uvjet

  public String w_poduzece	= "0";
	public String w_nivo      = "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina		= "0";
	public String w_status		= "0";
	public String w_operater	= "";
	
	/**
	 * The redbri of the first and last row of the most recently loaded page; getFileStats
	 * overwrites both on every load.
	 */
	public String w_prvi      = "";
	public String w_zadnji    = "";
	
  /**
   * Points to this frame so the anonymous listeners can pass it to the child screens.
   */
  Vp81p01 f1;
  JTable jt;
  /**
   * Column headers, kept so pomrefresh can reuse them with new data. Their order must match the
   * order in which getFileStats fills each row.
   */
  Vector vnames;
  /**
   * Only used from the first pomrefresh onward; the table built in the constructor gets its own
   * model from the JTable(Vector, Vector) constructor.
   */
  DefaultTableModel _model = new DefaultTableModel();



	/**
	 * Expects at least seven arguments, in the order of the fields below; fewer throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Vp81p01(String[] args)
	{
		super.setTitle("Izlazne fakture- unos sa shemom");
		
  	this.setLocation(110,100);
		this.setSize(800,560);
		           
  	f1 = this;		
		
		w_poduzece		=args[0];
		w_nivo				=args[1];
		w_skladiste		=args[2];
		w_trgovina		=args[3];
		w_godina			=args[4];
		w_status			=args[5];
		w_operater		=args[6];
											
		
		// The close box closes the connection. The error is ignored because con is null when the
		// connection could not be opened.
		this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
				try {con.close();} catch (Exception e1) { }	
        sql_where="";
        dispose();
      }
    }
    );
	
		
//----------------------------------------------------------------
    try {
	 	    	// Loads the settings that IniXml.opcije exposes. A failure is only printed, so
	 	    	// every lookup below then falls back to "N/A".
	 	    	IniXml.IniXml();
		 }  
    catch (Exception ep) {ep.printStackTrace();}

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		
		// Driver class, URL and credentials for the connection opened just below.
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		

        try 
	    {
	    	// If loading the driver or connecting fails, con stays null. getFileStats then fails
	    	// inside its own try and returns an empty Vector, so the window opens with no rows.
	    	String databaseDriverName = dbDriver;
	    	// ucitavamo klasu te kreiramo instancu
	    	Class.forName(databaseDriverName).newInstance();
	    	// uspostavljamo vezu sa bazom
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       
 	    } catch (Exception sqle) { sqle.printStackTrace();
		                System.out.println(sqle.getMessage());}

//----------------------------------------------------------------	

	Vector stats = getFileStats();

    // The "\n" in a header becomes a second header line through the MultiLineHeaderRenderer set
    // further down. There are 24 headers, matching the 24 values getFileStats adds to each row.
    vnames = new Vector();
    vnames.add(Fun.Convert("Redni \nbroj"));
    vnames.add(Fun.Convert("Broj \nfakture"));
    vnames.add(Fun.Convert("Datum \nfakture"));
    vnames.add(Fun.Convert("Datum \ndospje}a"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Naziv partnera"));	
    vnames.add(Fun.Convert("Opis"));
    vnames.add(Fun.Convert("Ukupni \nIznos"));
    vnames.add(Fun.Convert("Osnovica \n(0%)"));
    vnames.add(Fun.Convert("Osnovica 22%"));
    vnames.add(Fun.Convert("Iznos \nPoreza"));
    vnames.add(Fun.Convert("Osnovica 10%"));
    vnames.add(Fun.Convert("Iznos \nPoreza"));
    vnames.add(Fun.Convert("Rje{eno"));
    vnames.add(Fun.Convert("Pla}eni \niznos"));
    vnames.add(Fun.Convert("Ostaje za \nnaplatiti"));
    vnames.add(Fun.Convert("Deviza"));
    vnames.add(Fun.Convert("Devizni\niznos"));
    vnames.add(Fun.Convert("Osnovica 23%"));
    vnames.add(Fun.Convert("Iznos \nPoreza"));
    vnames.add(Fun.Convert("Osnovica 25%"));
    vnames.add(Fun.Convert("Iznos \nPoreza"));
    vnames.add(Fun.Convert("Osnovica 5%"));
    vnames.add(Fun.Convert("Iznos \nPoreza"));
   
    
    
    // Cells are read-only; changes go through the child screens.
    jt = new JTable(stats, vnames)
     {
      public boolean isCellEditable(int rowIndex, int mColIndex)
       {
        return false;
       }
     };

  // With auto-resize off, the preferred widths below are kept and the horizontal scroll bar
  // handles the overflow.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

  jt.setRowSelectionAllowed(true);
  jt.setColumnSelectionAllowed(false);
  JScrollPane jsp = new JScrollPane(jt);
  getContentPane().add(jsp, BorderLayout.CENTER);
  
  
  getContentPane().setBounds(75,90,800,800);
	
	Font pomfont = new Font("Dialog",Font.BOLD,15);
	jt.getTableHeader().setFont(pomfont);

	// A single renderer instance is shared by all headers.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1 = jt.getColumnModel().getColumns();
	while (enum1.hasMoreElements()) 
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

	
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	jt.getColumnModel().getColumn(1).setPreferredWidth(60);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	jt.getColumnModel().getColumn(4).setPreferredWidth(60);
	jt.getColumnModel().getColumn(5).setPreferredWidth(200);
	jt.getColumnModel().getColumn(6).setPreferredWidth(200);
	jt.getColumnModel().getColumn(7).setPreferredWidth(150);			
	jt.getColumnModel().getColumn(8).setPreferredWidth(150);
	jt.getColumnModel().getColumn(9).setPreferredWidth(150);
	jt.getColumnModel().getColumn(10).setPreferredWidth(150);
	jt.getColumnModel().getColumn(11).setPreferredWidth(150);
	jt.getColumnModel().getColumn(12).setPreferredWidth(150);
	jt.getColumnModel().getColumn(13).setPreferredWidth(70);
	jt.getColumnModel().getColumn(14).setPreferredWidth(150);
	jt.getColumnModel().getColumn(15).setPreferredWidth(150);
	jt.getColumnModel().getColumn(16).setPreferredWidth(60);
	jt.getColumnModel().getColumn(17).setPreferredWidth(150);
	jt.getColumnModel().getColumn(18).setPreferredWidth(150);
	jt.getColumnModel().getColumn(19).setPreferredWidth(150);
	jt.getColumnModel().getColumn(20).setPreferredWidth(150);
	jt.getColumnModel().getColumn(21).setPreferredWidth(150);
	jt.getColumnModel().getColumn(22).setPreferredWidth(150);
	jt.getColumnModel().getColumn(23).setPreferredWidth(150);

	//--- poravnanje kolona ====================== 
	ColorCellRenderer renderer_right = new ColorCellRenderer();
	// All three alignment renderers tint the whole row by its column 13 value, so only their
	// alignment differs.
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 

	ColorCellRenderer renderer_left = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 

	ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 

	TableColumn namecol0   = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer( renderer_right );
	TableColumn namecol1   = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer( renderer_right );
	TableColumn namecol2   = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer( new DateRenderer() );
	TableColumn namecol3   = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer( new DateRenderer() );
	TableColumn namecol4   = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer( renderer_right );
	TableColumn namecol5   = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer( renderer_left );
	TableColumn namecol6   = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer( renderer_left );
	TableColumn namecol7   = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer( renderer_right );
	TableColumn namecol8   = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer( renderer_right );
	TableColumn namecol9   = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer( renderer_right );
	TableColumn namecol10   = jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer( renderer_right );
	TableColumn namecol11   = jt.getColumnModel().getColumn(11);
	namecol11.setCellRenderer( renderer_right );
	TableColumn namecol12   = jt.getColumnModel().getColumn(12);
	namecol12.setCellRenderer( renderer_right );
	// Column 13 holds the "DA"/"NE"/"??" text from rijeseno that ColorCellRenderer reads to pick
	// each row's colour.
	TableColumn namecol13   = jt.getColumnModel().getColumn(13);
	namecol13.setCellRenderer( renderer_center );
	TableColumn namecol14  = jt.getColumnModel().getColumn(14);
	namecol14.setCellRenderer( renderer_right );
	TableColumn namecol15  = jt.getColumnModel().getColumn(15);
	namecol15.setCellRenderer( renderer_right );		
	TableColumn namecol16  = jt.getColumnModel().getColumn(16);
	namecol16.setCellRenderer( renderer_left );
	TableColumn namecol17  = jt.getColumnModel().getColumn(17);
	namecol17.setCellRenderer( renderer_right );
	TableColumn namecol18  = jt.getColumnModel().getColumn(18);
	namecol18.setCellRenderer( renderer_right );
	TableColumn namecol19  = jt.getColumnModel().getColumn(19);
	namecol19.setCellRenderer( renderer_right );
	TableColumn namecol20  = jt.getColumnModel().getColumn(20);
	namecol20.setCellRenderer( renderer_right );
	TableColumn namecol21  = jt.getColumnModel().getColumn(21);
	namecol21.setCellRenderer( renderer_right );
	TableColumn namecol22  = jt.getColumnModel().getColumn(22);
	namecol22.setCellRenderer( renderer_right );
	TableColumn namecol23  = jt.getColumnModel().getColumn(23);
	namecol23.setCellRenderer( renderer_right );
	
	
	// When the page holds exactly one row it is preselected, so the correction button works
	// without a click.
	if (stats.size() ==  1)
  	{
   		jt.getSelectionModel().setSelectionInterval(0, 0);
  	}

//==============================

    JButton JB_nova = new JButton("Novi Unos");		
	// Alt+N, Alt+I, Alt+H, Alt+T and Alt+Z trigger these buttons; the two paging buttons have no
	// mnemonic.
	JB_nova.setMnemonic(KeyEvent.VK_N);    
	
	JButton JB_ispravak = new JButton("Ispravak / Unos uplata");    
	JB_ispravak.setMnemonic(KeyEvent.VK_I);    
	
	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);    

    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
	JButton JB_nazad =   new JButton(Fun.Convert("Nazad"));
	JButton JB_trazi =   new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);    

	JButton JB_izlaz =   new JButton(Fun.Convert("Izlaz"));
    JB_izlaz.setMnemonic(KeyEvent.VK_Z);    

	JB_nova.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
		// The array has eleven slots, but only the first nine are filled: company, level,
		// warehouse, store, year, status, operator, row number and mode.
		String[] par={"","","","","","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		
		//------------------------------------
		try 
		{
			par[6]=w_operater;
			// Row number "0" with mode "I" opens the child screen for a new invoice rather than an
			// existing one.
			par[7] = "0";
			par[8] = "I";   //------- U=imao je unosa , I = nije imao unosa
			// Passes this frame so the child screen can reach it.
			Vp81p01_1.main(par,f1);
			
			poruka.setForeground(Color.red);
     		// Clears any earlier message. poruka is created later in the constructor, which is
     		// fine because listeners only run after construction.
     		poruka.setText(Fun.Convert(""));
			
		} catch (Exception ep) { ep.printStackTrace();}
		//------------------------------------
     }
  	});
	
	
	
	JB_ispravak.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
		
		// Gives -1 when no row is selected; that case only shows a message.
		int yk = jt.getSelectedRow();
		
		String[] par={"","","","","","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		
		
		
		//------------------------------------
		try 
		{
			if ( yk > -1 )
			{		//----- ima nesto selektirano i moze se u ISPRAVAK  
			par[6]=w_operater;
			// Column 0 holds redbri, which identifies the invoice to edit in the child screen.
			par[7] = jt.getValueAt(yk,0).toString();   //---------- remember red broj.
			par[8] = "U";   //------- U=imao je unosa, I = nije imao unosa
			Vp81p01_1.main(par,f1);
			
			poruka.setForeground(Color.red);
     		poruka.setText(Fun.Convert(""));
			}
			else
			{		//----- nema nista selektirano i ne moze se u ISPRAVAK  
			
			poruka.setForeground(Color.red);
     		poruka.setText(Fun.Convert("Selektiraj izlaznu fakturu za ispravak"));

			}
		} catch (Exception ep) { ep.printStackTrace();}
		//------------------------------------
     }
  	});
	


	JB_nazad.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
		try 
       {
			// Removes the bound left by an earlier click so that only the newest bound stays. The
			// check needs rpos > 0. From the start value "" the clause lands at index 0 and is not
			// removed, so the bounds stack; because each new bound is lower, the stacked
			// conditions select the same rows. After Početak the value starts with two spaces, so
			// the clause is found and replaced.
			int rpos = sql_where.indexOf(" and t1.redbri <= ");   //--- 18 characters long
          	if (rpos > 0)
			{
            sql_where = sql_where.substring(0,rpos);
			}
			
			// Row 99 is the last row of a full 100-row page. With "<=" the next page starts at
			// that same redbri. For example, a page showing redbri 500 down to 401 is followed by
			// one starting at 401. With fewer than 100 rows, getValueAt throws, the empty catch
			// swallows it, and no refresh happens.
			sql_where = sql_where + " and t1.redbri <= "+jt.getValueAt(99,0).toString().trim();  //---- broj u rn 99 - tablica je 100 dugacka      
	    	pomrefresh();
       }
       catch (Exception e) {};
     }
  	});



	JB_pocetak.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
		try 
       {
			 // Two spaces rather than "" drop any paging bound, and the paging button can still
			 // find its clause at an index above 0. The refresh then shows the newest 100 rows
			 // again.
			 sql_where = "  "; 
			 pomrefresh();
       }
       catch (Exception e) {e.printStackTrace();};
     }
  	});





	JB_trazi.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
			// Passes the context values to the search screen together with this frame, through
			// which the search screen can change the filter strings and refresh the list.
			String[] par={"","","","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Vp81p01_3";
			
			//------------------------------------
			try 
			{
				par[6]=w_operater;
				Vp81p01_3.main(par,f1);
				
				poruka.setForeground(Color.red);
		     		poruka.setText(Fun.Convert(""));
				
			} catch (Exception ep) { ep.printStackTrace();}
			//------------------------------------
     }
  	});
	
	
	
	JB_help.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
		// Opens the file at helpDirectory/Vp81p01.pdf. If the settings were not found, the path
		// starts with "N/A".
		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		try 
		{
			Fun.run(ppp);
		} catch (Exception e) { e.printStackTrace();}
     }
  	});
	
	JB_izlaz.addActionListener(new ActionListener()
	{
     public void actionPerformed(ActionEvent evt)
     { 
       try 
       {
        // Clears the paging bound and closes the window, like the close box.
        sql_where = ""; 
	    dispose();
       }
       catch (Exception e) {};
     }
  	});
  	
	
	// Message line shown between the table and the buttons. The single space keeps its height when
	// there is no message.
	poruka = new JLabel(" "); 
    
	
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);
	
	
    JPanel p = new JPanel();    
    p.add(JB_nova, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_izlaz, BorderLayout.CENTER);
		
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, because a component can only have one parent
    // position.
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);
    this.setContentPane(contentPane);

    // Fun.center is called once the window is laid out.
    Fun.center(this);

	}


 /**
  * Tints every cell in a row by that row's column 13 value: light green when it is "DA", light red
  * for "NE" or "??". Selected rows keep the table's selection colour.
  */
 class ColorCellRenderer extends DefaultTableCellRenderer 
   {
    public ColorCellRenderer() {super();}

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,	int row, int column) 
     {
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,	row, column);
	  
	  // convertColumnIndexToView turns model column 13 into its current on-screen position, so the
	  // check still finds the right column if the user drags columns around. getValueAt here uses
	  // on-screen coordinates.
	  String rj = table.getValueAt(row, table.convertColumnIndexToView(13)).toString();       //---------  col13= RJESENO
	  
      // DefaultTableCellRenderer returns itself, so setting the background here also sets it on
      // pt.
      if (rj.compareTo("DA") == 0)
       super.setBackground(isSelected ? table.getSelectionBackground() : new Color (224,240,224)); 
	  else
       super.setBackground(isSelected ? table.getSelectionBackground() : new Color (240,224,224)); 

      return pt;
     }
   }


 /**
  * Extends ColorCellRenderer so the two date columns get the same row tint as the rest of the row.
  */
 class DateRenderer extends ColorCellRenderer
   {
  		/**
  		 * A field initialiser, so the null fallback in setValue is not reached by the shown code.
  		 */
  		DateFormat formatter  = new SimpleDateFormat("dd.MM.yyyy");
     
    	public DateRenderer() { super(); }

    	public void setValue(Object value) 
    	  {
    		// DefaultTableCellRenderer calls setValue for every cell it paints.
    		if (formatter==null) 
    		 {
    			formatter = DateFormat.getDateInstance();
    		        setHorizontalAlignment(SwingConstants.RIGHT);    
    		  }

    		  // A null cell shows as empty. Values are the Date objects that getFileStats puts in
    		  // columns 2 and 3, shown for example as 05.02.2025.
    		  setText((value == null) ? "" : formatter.format(value));
    		  setHorizontalAlignment(SwingConstants.RIGHT);    
    	  }
   }


       
	//-------------------------------------------------------------------
	public Vector getFileStats()
    {
       // Runs the invoice query and turns at most the first 100 rows into display rows, one Vector
       // of 24 values per row. Any failure, including a null connection, is printed and gives an
       // empty Vector, so callers always get a list.
       try
       {

         double iznos;
        // The subquery totals the payments for each invoice. The outer WHERE takes the company,
        // unit and year, then sql_where and sql_filter. "order by 1,2,3 desc" sorts by poduzece
        // and godina ascending, then redbri descending, so the newest invoice comes first.
        String sql = "select                      t1.poduzece  ,"
		           + "       t1.godina    ,"
		           + "       t1.redbri    ,"
		           + "       t1.brofak    ,"
		           + "       t1.datfak    ,"
		           + "       t1.datdvo    ,"
		           + "       t1.sifpart   ,"
		           + "       t1.iznos     ,"
		           + "       t1.cl15osnov ,"
		           + "       t1.cl15porez ,"
				   + "       t1.rjeseno   ,"
				   + "       t1.opisfak   ,"
				   + "       t1.nulaosn   ,"
				   + "       t1.t10osnov  ,"
				   + "       t1.t10porez  ,"
		           + "       t2.nazpart1  ,"
				   + "( select sum(coalesce(placeno,0)) from tirup t3 where"
				   + "		  t3.poduzece = ? and "
				   + "		  t3.godina  =  ? and "
				   + "		  t3.oj      =  ? and "
				   + "		  t3.redbri  = t1.redbri   "
				   + "		) as placeno   , "
				   + "		  t4.kratval   , "
				   + "		  t1.iznosd    , "
				   + "		  t1.t23osnov  , "
				   + "		  t1.t23porez  , "
				   + "		  t1.t25osnov  , "
				   + "		  t1.t25porez  , "
				   + "		  t1.t5osnov   , "
				   + "		  t1.t5porez     "
		           + "  from tira     t1 "
		           + "  left join tpartner t2 on "
		           + "            t2.poduzece=t1.poduzece "
		           + "        and t2.sifpart=t1.sifpart "
		           + "  left join tvalute t4 on "
		           + "            t4.poduzece=t1.poduzece "
				   + "        and t4.sifval=t1.dev "
		           + " where t1.poduzece   = ? "
		           + "   and   t1.oj       = ? "
		           + "   and   t1.godina   = ? "
		           + sql_where
				   + sql_filter
		           + " order by 1,2,3 desc";
                 
		    PreparedStatement stmt_read = con.prepareStatement(sql);
        // Parameters 1 to 3 belong to the subquery in its order: company, year, unit (w_trgovina
        // goes to oj). Parameters 4 to 6 belong to the outer query: company, unit, year. Changing
        // the SQL order means changing these together.
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_godina);
        stmt_read.setString(3, w_trgovina);
        stmt_read.setString(4, w_poduzece);
        stmt_read.setString(5, w_trgovina);
        stmt_read.setString(6, w_godina);
        ResultSet rs = stmt_read.executeQuery();
        
        Vector results = new Vector();
        Vector red = null;

		// Page size. The paging button assumes a full page ends at table row 99.
		wbrojac = 100;

		int i = 0;
		
		SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 		
		
		// Stops at 100 rows even if the query returns more.
		for (i=0; (i < wbrojac) && rs.next(); i++) 
        {
          // w_prvi is set only for the first row, while w_zadnji is overwritten on each row and
          // ends as the last one loaded.
          if (i==0) w_prvi = rs.getString("redbri");
          w_zadnji = rs.getString("redbri");
          
          red = new Vector();
	    red.add(rs.getString("redbri"));
	    red.add(rs.getString("brofak"));
		// Dates must come back as yyyy-MM-dd text. A null or unreadable value is shown as today's
		// date instead of failing the whole load.
		try {   						// moram dati ako je neka glupost npr. 5-02-25
		 	red.add(datpom.parse(rs.getString("datfak")));
		} 
		catch (Exception sqlf) { red.add(new Date());}

		try { 						// ako je neka glupost npr. 5-02-25
	    red.add(datpom.parse(rs.getString("datdvo")));
		} 
		catch (Exception sqlf) { red.add(new Date());}
	    
		// The values must be added in exactly the header order in vnames; ColorCellRenderer relies
		// on position 13.
		red.add(rs.getString("sifpart"));

		red.add(rs.getString("nazpart1"));
	    red.add(rs.getString("opisfak"));

		// Both amounts are kept as doubles because the outstanding column is computed from them.
		// For example, iznos 1250.00 and placeno 1000.00 give "250.00" in the last of the three
		// payment columns.
		iznos   = Fun.myGetDouble(rs,"iznos");
		double placeno = Fun.myGetDouble(rs,"placeno");

			red.add(Fun.FormatDouble(iznos ,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"nulaosn")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"cl15osnov"),"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"cl15porez"),"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t10osnov")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t10porez")	,"###,###,##0.00"));				

	    // Turns the stored code into the "DA"/"NE"/"??" text that drives the row colour.
	    red.add(rijeseno(rs.getString("rjeseno")));
			red.add(Fun.FormatDouble(placeno ,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(iznos-placeno,"###,###,##0.00"));				
			
			red.add(rs.getString("kratval"));

			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"iznosd")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t23osnov")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t23porez")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t25osnov")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t25porez")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t5osnov")	,"###,###,##0.00"));				
			red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t5porez")	,"###,###,##0.00"));				

	    // Only after all 24 values are added is the row put in the result.
	    results.add(red);
        }
        rs.close();
        stmt_read.close();

        return results;
      }
      catch (Exception sqle) { sqle.printStackTrace();
                          // On failure the partial results are thrown away and an empty list is
                          // returned.
                          System.out.println(sqle.getMessage());return new Vector();}
    }



	/**
	 * Reads the code as a whole number after trimming spaces: 7 or less gives "NE", above 7 gives
	 * "DA". For example, "3" gives "NE" and " 9 " gives "DA". A null or non-numeric value gives
	 * "??", which is coloured like "NE".
	 */
	private String rijeseno(String param)
	{
		try {
                int ppp = Integer.parseInt(param.trim());
		        if ( ppp <= 7 ) return "NE";
                else return "DA";
         } 
        catch (Exception e) { return "??"; }
	}	


	/**
	 * Reloads the rows with the current sql_where and sql_filter and puts them in the table. The
	 * paging and search actions call this after changing those strings.
	 */
	public void pomrefresh()
	{
		
			String[] par={"","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]=w_operater;
	
			// With no connection, or when the query fails, this is empty and the table is cleared.
			Vector pom =  getFileStats();
			_model.setDataVector(pom,vnames);
			// setModel rebuilds the table's columns from the model, dropping earlier widths and
			// renderers. That is why all column settings from the constructor are repeated below.
			jt.setModel(_model);

			// Header renderers have to be set again on the new columns so the two-line headers
			// keep working.
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while (enum1.hasMoreElements()) 
				((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth(60);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(80);
			jt.getColumnModel().getColumn(4).setPreferredWidth(60);
			jt.getColumnModel().getColumn(5).setPreferredWidth(200);
			jt.getColumnModel().getColumn(6).setPreferredWidth(200);
			jt.getColumnModel().getColumn(7).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(8).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(9).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(10).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(11).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(12).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(13).setPreferredWidth(70);			
			jt.getColumnModel().getColumn(14).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(15).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(16).setPreferredWidth(60);			
			jt.getColumnModel().getColumn(17).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(18).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(19).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(20).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(21).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(22).setPreferredWidth(150);			
			jt.getColumnModel().getColumn(23).setPreferredWidth(150);			


	//--- poravnanje kolona ====================== 
			ColorCellRenderer renderer_right = new ColorCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 

			ColorCellRenderer renderer_left = new ColorCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 

			ColorCellRenderer renderer_center = new ColorCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 

			TableColumn namecol0   = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer( renderer_right );
			TableColumn namecol1   = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer( renderer_right );
			TableColumn namecol2   = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer( new DateRenderer() );
			TableColumn namecol3   = jt.getColumnModel().getColumn(3);
			namecol3.setCellRenderer( new DateRenderer() );
			TableColumn namecol4   = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer( renderer_right );
			TableColumn namecol5   = jt.getColumnModel().getColumn(5);
			namecol5.setCellRenderer( renderer_left );
			TableColumn namecol6   = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer( renderer_left );
			TableColumn namecol7   = jt.getColumnModel().getColumn(7);
			namecol7.setCellRenderer( renderer_right );
			TableColumn namecol8   = jt.getColumnModel().getColumn(8);
			namecol8.setCellRenderer( renderer_right );
			TableColumn namecol9   = jt.getColumnModel().getColumn(9);
			namecol9.setCellRenderer( renderer_right );
			TableColumn namecol10   = jt.getColumnModel().getColumn(10);
			namecol10.setCellRenderer( renderer_right );
			TableColumn namecol11   = jt.getColumnModel().getColumn(11);
			namecol11.setCellRenderer( renderer_right );
			TableColumn namecol12   = jt.getColumnModel().getColumn(12);
			namecol12.setCellRenderer( renderer_right );
			TableColumn namecol13   = jt.getColumnModel().getColumn(13);
			namecol13.setCellRenderer( renderer_center );
			TableColumn namecol14  = jt.getColumnModel().getColumn(14);
			namecol14.setCellRenderer( renderer_right );
			TableColumn namecol15  = jt.getColumnModel().getColumn(15);
			namecol15.setCellRenderer( renderer_right );		
			TableColumn namecol16  = jt.getColumnModel().getColumn(16);
			namecol16.setCellRenderer( renderer_left );
			TableColumn namecol17  = jt.getColumnModel().getColumn(17);
			namecol17.setCellRenderer( renderer_right );
			TableColumn namecol18  = jt.getColumnModel().getColumn(18);
			namecol18.setCellRenderer( renderer_right );
			TableColumn namecol19  = jt.getColumnModel().getColumn(19);
			namecol19.setCellRenderer( renderer_right );
			TableColumn namecol20  = jt.getColumnModel().getColumn(20);
			namecol20.setCellRenderer( renderer_right );
			TableColumn namecol21  = jt.getColumnModel().getColumn(21);
			namecol21.setCellRenderer( renderer_right );
			TableColumn namecol22  = jt.getColumnModel().getColumn(22);
			namecol22.setCellRenderer( renderer_right );
			TableColumn namecol23  = jt.getColumnModel().getColumn(23);
			namecol23.setCellRenderer( renderer_right );
			
			// As in the constructor, a page with exactly one row gets it selected.
			if (pom.size() == 1)	
				jt.getSelectionModel().setSelectionInterval(0, 0);
		
	}
	
	
	
	//----------------------------------------------------------------------
	public static void main(String[] args)
	{
		
		try
		{
			// The seven arguments are passed straight to the constructor. Any construction error,
			// including missing arguments, is printed instead of showing the window.
			Vp81p01 tf = new Vp81p01(args);
			tf.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

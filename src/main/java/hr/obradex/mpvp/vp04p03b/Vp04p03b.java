/*
 * Shows up to 200 order headers from tnalgla_vp for one year and one value of sifskla, in a
 * read-only Swing table, and turns the selected rows into parameter arrays for the windows and
 * print programs that the buttons open. The constructor loads settings from IniXml, opens one JDBC
 * Connection, reads the tchk and per-user flags, and then calls getFileStats to build the initial
 * 200-row array. pomrefresh later rebuilds the same query from sql_filter_top, sql_where and
 * sql_filter and writes the results into the existing table cells. ColorCellRenderer tints each
 * row by whether columns 6 and 10 hold a nonzero number.
 */
package hr.obradex.mpvp.vp04p03b;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.mpvp.vp04p03.Vp04p03_3;
import hr.obradex.mpvp.vp04p03.Vp04p03_32;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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

public class Vp04p03b extends MyJFrame
{
	// helpdesc
	public String  w_prghelp = "Vp04p03b";
 	
	/**
	 * Filled in the constructor from IniXml.opcije; a key missing from the configuration leaves
	 * the literal "N/A". helpDirectory is later joined with w_prghelp to give the help PDF path.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings passed to Class.forName and DriverManager.getConnection. With an "N/A"
	 * driver the connection step fails, the exception is printed and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Appended to the end of both SELECT statements. It matches the 200 rows that getFileStats
	 * allocates and pomrefresh loops over, so the three numbers must change together.
	 */
	public static String w_limit = " limit 200";

    /**
     * The single connection shared by every query and update in this frame. It is opened in the
     * constructor and closed only by the windowClosing handler.
     */
    public Connection con;
    /**
     * Set to 200 just before each fill loop. It is both the row count of the array behind jt and
     * the number of table rows pomrefresh overwrites.
     */
    public  int wbrojac = 0;
	/**
	 * Status line under the table that every button handler writes to. It is assigned near the end
	 * of the constructor, after the listeners are registered, which works only because handlers
	 * read the field at click time.
	 */
	protected JLabel poruka;

	/**
	 * Extra SQL conditions appended verbatim after sql_filter_top in both queries. Each must begin
	 * with " and" to fit after the fixed WHERE clause; JB_pocetak resets sql_where to blanks
	 * before refreshing.
	 */
	public String sql_where = "";
	public String sql_filter = "";
	public String sql_filter_top = "";
	/**
	 * Set from args[0] to args[7] in the constructor and copied into par[0] to par[7] by the
	 * button handlers. w_poduzece, w_godina and w_skladiste are also concatenated unquoted into
	 * the SQL, so they must hold plain numbers.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	/**
	 * First and last brojizd loaded by the latest fill. Because the query orders by column 1
	 * descending, w_prvi holds the highest number shown.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";
	/**
	 * Flags from tchk positions 3 to 7, filled by read_chk. In this class only tip_racuna_1 and
	 * tip_racuna_2 are read, and they choose which print program JB_stampa starts.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	/**
	 * Per-user switches, where 1 means on. If the first is 1, the query adds "t1.brojfak = 0"; if
	 * the second is any value other than 0, it adds "autom = 0".
	 */
	int dali_samo_nefakturirani = 0;
	int dali_samo_za_fakturanje = 0;
	/**
	 * Filled by read_chk from tchk positions 11 and 13; nothing else in this class reads it.
	 */
	int dali_ct = 0;
	int samo_svoje_naloge = 0;
	int w_desni_prozor = 0;
	/**
	 * When nonzero, both queries keep only rows whose t1.sifprom equals it. It stays 0 when the
	 * check value is missing or not an integer.
	 */
	int def_sifprom = 0;
	Vp04p03b f1;
	JTable jt;
   /**
    * Eleven headers in the same order as columns 0 to 10 of the result array. The "\n" inside some
    * titles is turned into a second header line by MultiLineHeaderRenderer.
    */
   String titles[] = { Fun.Convert("Fakt."),
		   			   Fun.Convert("Broj \nnaloga"),
		   			   Fun.Convert("Datum \nnaloga"),
		   			   Fun.Convert("Kupac"),
		   			   Fun.Convert("Naziv kupca"),
                       Fun.Convert("Iznos"),
                       Fun.Convert("Broj \nfakture"),
                       Fun.Convert("Datum \nfakture"),
                       Fun.Convert("Skladi{te"),
                       Fun.Convert("Oper"),
                       Fun.Convert("Račun \nMP")
   };
   DefaultTableModel _model= new DefaultTableModel();
   
   /**
    * Expects at least eight arguments, otherwise args[7] throws before the window is built. The
    * steps run in a required order: configuration, then connection, then tchk and user flags, then
    * the first query, because the query filters depend on the flags read before it.
    */
   public Vp04p03b(String[] args)
   {
		super.setTitle("Radni nalozi BLUE");
		f1=this;
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		
		setSize(800,600);
		Fun.center(this);
   
		try
		{
			// A failure here is only printed. The following opcije.get calls then supply their
			// "N/A" defaults if IniXml left the option store usable.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
   	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  	    
   		try
   		{
           	String databaseDriverName = dbDriver;
           	System.out.println(databaseDriverName);

           	// Loads and instantiates the driver class named in the configuration so that
           	// DriverManager can find it before getConnection is called.
           	Class.forName(databaseDriverName).newInstance();
           	
           	// Create a connection to the database
           	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle) 
        {
           	sqle.printStackTrace();
           	System.out.println(sqle.getMessage());
        }
   		
   		// close the connection when the window closes
        addWindowListener(new WindowAdapter()
        {
           // Closes the shared connection when the frame is closed. A null con or a close failure
           // is swallowed, because the window closes anyway.
           public void windowClosing(WindowEvent e)
           {
              try 
              {
                  con.close();
              } 
              catch (Exception e1) {}
           }
        });
       
   		// Must run before getFileStats. It needs con and sets the tip_racuna flags that the print
   		// button reads.
   		read_chk();
   		  
   		///////////////////  SIFPROM /////////////////////////////////
   		try {
   			// Reads the SIFPROM check for program Vp04p03. A missing or non-numeric value raises
   			// an exception that is ignored, leaving def_sifprom at 0, which disables the sifprom
   			// filter.
   			def_sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03","SIFPROM").trim());
   		}
   		catch (Exception e)
   		{
   			// no default sifprom
   		}
   		
   		///////////////////  samo_svoje_naloge /////////////////////////////////
   		String sp ="";
   		// A property that parses to an integer is used as is. An empty property makes parseInt
   		// fail, and the catch then stores "0" for this user under w_prghelp, so the value exists
   		// on the next start.
   		sp=Fun.getUserProp(con,w_operater.trim(),w_prghelp,"SAMO_SVOJE_NALOGE"); 
		System.out.println("samo svoje naloge ="+sp);
		try
		{
			samo_svoje_naloge = Integer.parseInt(sp.trim());
		}
		catch ( Exception ee )
		{
			if ( sp.trim().compareTo("")==0 )
			{  Fun.setUserProp(con,w_operater,w_prghelp,"SAMO_SVOJE_NALOGE","0");  }
			System.out.println("samo svoje naloge exeption="+sp);
		}	   	
   		///////////////////  dali_samo_nefakturirani /////////////////////////////////
   		String sp1 ="";
   		// The value is read under the program key "Vp04p03", while the empty-value default in the
   		// catch below is written under w_prghelp.
   		sp1=Fun.getUserProp(con,w_operater.trim(),"Vp04p03","SAMO_NEFAKTURIRANI"); 
		System.out.println("samo svoje naloge ="+sp1);
		try
		{
			dali_samo_nefakturirani = Integer.parseInt(sp1.trim());
		}
		catch ( Exception ee )
		{
			if ( sp1.trim().compareTo("")==0 )
			{  Fun.setUserProp(con,w_operater,w_prghelp,"SAMO_NEFAKTURIRANI","0");  }
			System.out.println("SAMO_NEFAKTURIRANI exeption="+sp1);
		}	   	
   		///////////////////  dali_samo_za_fakturanje /////////////////////////////////
   		String sp2 ="";
   		sp2=Fun.getUserProp(con,w_operater.trim(),"Vp04p03","SAMO_ZA_FAKTURIRANJE"); 
		System.out.println("SAMO_ZA_FAKTURIRANJE ="+sp2);
		try
		{
			dali_samo_za_fakturanje = Integer.parseInt(sp2.trim());
		}
		catch ( Exception ee )
		{
			if ( sp2.trim().compareTo("")==0 )
			{  Fun.setUserProp(con,w_operater,w_prghelp,"SAMO_ZA_FAKTURIRANJE","0");  }
			System.out.println("SAMO_ZA_FAKTURIRANJ="+sp2);
		}	   	
		
   		// Returns a 200 by 11 array whose rows beyond the query result stay null; these rows show
   		// as blank cells. A query failure returns null instead.
   		Object[][] stats = getFileStats(); 
   
	   // The anonymous subclass only disables editing. pomrefresh still changes cells, because
	   // JTable.setValueAt writes to the model without asking isCellEditable.
	   jt = new JTable( stats, titles )
	   {
		   private static final long serialVersionUID = 1L;

		// turn off edit
	      public boolean isCellEditable(int rowIndex, int mColIndex) 
	      {
	         return false;
	      }
	   };
	   // With auto-resize off, the preferred widths set below are kept and a horizontal scroll bar
	   // appears instead of squeezing the columns.
	   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	   jt.setColumnSelectionAllowed(false);
	   JScrollPane jsp = new JScrollPane( jt );

		Font pomfont = new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		
		// this does the multi-row header
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// The same renderer instance is shared by all header cells, so every header gets the
		// multi-line layout and the bold font set above.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while ( enum1.hasMoreElements() ) 
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Columns that are not listed here (5 to 8 and 10) keep the default JTable width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(40);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(220);
		jt.getColumnModel().getColumn(9).setPreferredWidth(150);

		// Display numbers with two decimals
		// pola koja se racunaju su decimalna
	     DecimalFormat kune= new DecimalFormat("##,###,##0.00");
	     // decimal_right, renderer_center and renderer_left are configured here, but every column
	     // below gets renderer_right, so all cells are right-aligned and row-tinted.
	     ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	     decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
	     ColorCellRenderer renderer_right = new ColorCellRenderer();
	     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	     ColorCellRenderer renderer_center = new ColorCellRenderer();
	     renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	     ColorCellRenderer renderer_left = new ColorCellRenderer();
	     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	     
	     TableColumn namecol00 = jt.getColumnModel().getColumn(0); 
	     namecol00.setCellRenderer(renderer_right);
	     TableColumn namecol0 = jt.getColumnModel().getColumn(1); 
	     namecol0.setCellRenderer(renderer_right);
	     TableColumn namecol1 = jt.getColumnModel().getColumn(2); 
	     namecol1.setCellRenderer(renderer_right);
	     TableColumn namecol2 = jt.getColumnModel().getColumn(3); 
		 namecol2.setCellRenderer(renderer_right);
	     TableColumn namecol3 = jt.getColumnModel().getColumn(4); 
	     namecol3.setCellRenderer(renderer_right);
	     TableColumn namecol4 = jt.getColumnModel().getColumn(5); 
	     namecol4.setCellRenderer(renderer_right);
	     TableColumn namecol5 = jt.getColumnModel().getColumn(6); 
	     namecol5.setCellRenderer(renderer_right);
	     TableColumn namecol6 = jt.getColumnModel().getColumn(7); 
	     namecol6.setCellRenderer(renderer_right);
	     TableColumn namecol7 = jt.getColumnModel().getColumn(8); 
	     namecol7.setCellRenderer(renderer_right);
	     TableColumn namecol8 = jt.getColumnModel().getColumn(9); 
	     namecol8.setCellRenderer(renderer_right);
	     TableColumn namecol9 = jt.getColumnModel().getColumn(10); 
	     namecol9.setCellRenderer(renderer_right);

      	/********************************** BOTTOM PANEL   ********************************/

 	 	JButton JB_unos = new JButton( "Unos" );
 	 	JB_unos.setMnemonic(KeyEvent.VK_U);
        JButton JB_ispravak = new JButton( "Ispravak" );
        JB_ispravak.setMnemonic(KeyEvent.VK_S);
        JButton JB_ispravakG = new JButton( "Ispr.gl." );
        JB_ispravakG.setMnemonic(KeyEvent.VK_G);
        // Built and wired like the other buttons but hidden. Its handler only fills the par array
        // and updates the status line.
        JB_ispravakG.setVisible(false);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi =  new JButton( Fun.Convert("Tra`i") );
		JButton JB_stampa =  new JButton( Fun.Convert("[tampa") );
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampa_f =  new JButton( Fun.Convert("[tampa fakture") );
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_Faktura =  new JButton( Fun.Convert("Faktura"));
		JB_Faktura.setMnemonic(KeyEvent.VK_F);
        JButton JB_oznfak = new JButton(Fun.Convert("Ozn.fak."));
		JB_oznfak.setMnemonic(KeyEvent.VK_O);
		JButton JB_kloniraj = new JButton(Fun.Convert("Kloniraj"));
		JB_kloniraj.setMnemonic(KeyEvent.VK_K);
		JButton JB_Racmp =  new JButton( Fun.Convert("Rac.MP") );
		JB_Racmp.setMnemonic(KeyEvent.VK_M);
	 	   
// Racmp izdatnica kupcu
		JB_Racmp.addActionListener(new ActionListener()
		 {
			 public void actionPerformed( ActionEvent event )
			 {
				 // Needs a selected row; -1 means nothing is selected. A selected blank row fails
				 // in toString or parseInt, and the exception is only printed.
				 int yk = jt.getSelectedRow();
				 String[] par = { "", "", "", "", "", "", "", "", "", "", "","" };
				 par[0] = w_poduzece;
				 par[1] = w_nivo;
				 par[2] = w_skladiste;
				 par[3] = w_trgovina;
				 par[4] = w_godina;
				 par[5] = w_status;
				 par[6] = "Vp04p04_10";
				 try {
					 if (yk > -1) {
		            	 par[6] = w_operater;
		            	 par[7] = w_tipizda;
		            	 par[8] = jt.getValueAt(yk, 1).toString();
		            	 par[9] = jt.getValueAt(yk, 2).toString();
		            	 par[10] = jt.getValueAt(yk, 8).toString();
		            	 // Column 10 holds broobr and column 6 holds brojfak. When both are 0 only
		            	 // a message is shown; when either is positive the label names the
		            	 // existing document, and a positive column 6 overwrites the message about
		            	 // column 10.
		            	 if (Integer.parseInt(jt.getValueAt(yk, 10).toString()) == 0 && Integer.parseInt(jt.getValueAt(yk, 6).toString()) == 0)
		            	 {
		            		 poruka.setForeground(java.awt.Color.red);
		 					poruka.setText(Fun.Convert("Za sada ne radi jer nama u blue ne treba "));	 					
		            	 }
		            	 else
		            	 {
		            		 if (Integer.parseInt(jt.getValueAt(yk, 10).toString()) >0)
		            		 {
			            		 poruka.setForeground(java.awt.Color.red);
			 					 poruka.setText(Fun.Convert("Radni nalog je već pretvoren u račun MP broj " + Integer.parseInt(jt.getValueAt(yk, 10).toString())));
		            		 }
		            		 if (Integer.parseInt(jt.getValueAt(yk, 6).toString()) >0)
		            		 {
		            			 poruka.setForeground(java.awt.Color.red);
			 					 poruka.setText(Fun.Convert("Radni nalog je već pretvoren u fakturu VP broj  " + Integer.parseInt(jt.getValueAt(yk, 6).toString())));
		            		 }
		            	 }
					 }
					 else
					 {
						 poruka.setForeground(java.awt.Color.red);
						 poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
					 }
				 }
		         catch ( Exception ep)
		         {
		        	 ep.printStackTrace();
		         }				
			 } 
		 });		
		JB_unos.addActionListener(new ActionListener()
		 {
			 public void actionPerformed( ActionEvent event )
			 {
				 // par[6] starts as a program name but is always replaced by w_operater before
				 // Vp04p03b_1 receives the array, with no row values in par[8] to par[10].
				 String[] par = { "", "", "", "", "", "", "", "", "" };
	             par[0] = w_poduzece;
			     par[1] = w_nivo;
			     par[2] = w_skladiste;
			     par[3] = w_trgovina;
			     par[4] = w_godina;
			     par[5] = w_status;
				 par[6] = "Vp04p03_1";
				 try {
	            	 par[6] = w_operater;
	            	 par[7] = w_tipizda;
	            	 // Passes this frame as f1 together with par.
	            	 Vp04p03b_1.main(par, f1);
					 poruka.setForeground(java.awt.Color.red);
					 poruka.setText(Fun.Convert(" "));
				  }
		          catch ( Exception ep)
		          {
		        	 ep.printStackTrace();
		          }
			   } 
			});
		  JB_ispravak.addActionListener(new ActionListener()
				 {
					 public void actionPerformed( ActionEvent event )
					 {
						// Unlike Unos, the array has 11 slots: par[8] to par[10] carry the
						// selected row's brojizd, datizd text and sifskla, read from table columns
						// 1, 2 and 8.
						int yk = jt.getSelectedRow();
						String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Vp04p03_1";
						try
						{
							if (yk > -1) 
							{
								par[6] = w_operater;
								par[7] = w_tipizda;
								par[8] = jt.getValueAt(yk, 1).toString();
								par[9] = jt.getValueAt(yk, 2).toString();
								par[10] = jt.getValueAt(yk, 8).toString();
								Vp04p03b_1.main(par, f1);
								poruka.setForeground(java.awt.Color.red);
								poruka.setText(Fun.Convert(" "));
							}
							else
							{
								poruka.setForeground(java.awt.Color.red);
								poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
							}
						}
						catch ( Exception ep)
						{
							ep.printStackTrace();
						}
					} 
				});
		   JB_ispravakG.addActionListener(new ActionListener()
				 {
					 public void actionPerformed( ActionEvent event )
					 {
						// Fills the same par layout as Ispravak, but no window is opened; the
						// handler only updates the status line.
						int yk = jt.getSelectedRow();
						String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Vp04p03_2";
						try
						{
						   if (yk > -1) 
						   {
            				   par[6] = w_operater;
		            		   par[7] = w_tipizda;
		            		   par[8] = jt.getValueAt(yk, 1).toString();
		            		   par[9] = jt.getValueAt(yk, 2).toString();
		            		   par[10] = jt.getValueAt(yk, 8).toString();
		            		   poruka.setForeground(java.awt.Color.red);
		            		   poruka.setText(Fun.Convert(" "));
		                   } 
						   else 
						   {
	            		     poruka.setForeground(java.awt.Color.red);
				             poruka.setText(Fun.Convert("Selektiraj radni nalog za ispravak"));
						   }
			             }
			             catch ( Exception ep)
			             {
			        	    ep.printStackTrace();
			             }
					} 
				});
		   JB_nazad.addActionListener(new ActionListener()
		   {
			  public void actionPerformed( ActionEvent event )
			  {
				 try
				 {
					// Re-runs the query with sql_where and sql_filter left as they are, so the
					// current filter stays applied.
					pomrefresh();
				 }
				 catch(Exception e) 
				 { 
					e.printStackTrace();
				 }
			  }
		   });
		   JB_pocetak.addActionListener(new ActionListener()
		   {
			  public void actionPerformed( ActionEvent event )
			  {
				 try
				 {
					 // Blanking sql_where drops any filter stored there before the refresh;
					 // sql_filter and the per-user sql_filter_top conditions still apply.
					 sql_where= "  ";
					 pomrefresh();
				 }
				 catch(Exception e) 
				 { 
					e.printStackTrace();
				 }
			  }
		   });
	   		JB_trazi.addActionListener(new ActionListener()
			 {
				 public void actionPerformed( ActionEvent event )
				 {
					 String[] par = { "", "", "", "", "", "", "", "", "" };
		             par[0] = w_poduzece;
				     par[1] = w_nivo;
				     par[2] = w_skladiste;
				     par[3] = w_trgovina;
				     par[4] = w_godina;
				     par[5] = w_status;
					 par[6] = "Vp04p03_3";
					 try {
		            	 par[6] = w_operater;
		            	 // Opens Vp04p03b_6 with the operator in par[6] and a reference to this
		            	 // frame, with no row values.
		            	 Vp04p03b_6.main(par, f1);
						 poruka.setForeground(java.awt.Color.red);
						 poruka.setText(Fun.Convert(" "));
					  }
			          catch ( Exception ep)
			          {
			        	 ep.printStackTrace();
			          }
				   } 
			});
	   		JB_stampa.addActionListener(new ActionListener()
			 {
				 public void actionPerformed( ActionEvent event )
				 {
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "", "","","" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Vp04p03_3";
					try
					{
					   if (yk > -1) 
					   {
			           	 par[6] = w_operater;
				         // Here par[7] is the row's sifskla, not w_tipizda, and brojizd is passed
				         // twice, in par[8] and par[10], with the literal "5" in par[9].
				         par[7] = jt.getValueAt(yk, 8).toString();//skladiste
						 par[8] = jt.getValueAt(yk, 1).toString();//broj izdatnice
						 par[9] = "5";
						 par[10] = jt.getValueAt(yk, 1).toString();//broj izdatnice za pozivanje print-a racuna MP
			           	 // The two flags are checked independently, so with both set to 1 in tchk
			           	 // both print programs run, one after the other.
			           	 if (tip_racuna_1 == 1)
			           	 { Vp04p03_3.main(par); }
			           	 if (tip_racuna_2 == 1)
					           {  Vp04p03_32.main(par); }
					     poruka.setForeground(java.awt.Color.red);
				         poruka.setText(Fun.Convert(" "));
					   } 
					   else 
					   {
					     poruka.setForeground(java.awt.Color.red);
						 poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
					   }
					}
					catch ( Exception ep)
					{
						ep.printStackTrace();
					}
				 } 
		    });
	   		JB_stampa_f.addActionListener(new ActionListener()
			 {
				 public void actionPerformed( ActionEvent event )
				 {
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "", "","" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Vp03p01_3";
					try
					{
					  if (yk > -1) 
					  {
			           	 par[6] = w_operater;
			           	 par[7] = w_skladiste; 
				         // Column 6 is brojfak. A row whose brojfak is "0" has no document, so the
				         // handler stops with a message and no print program starts.
				         par[8] = jt.getValueAt(yk, 6).toString();//broj fakture
				    	 par[9] = "5";
			           	par[10] = jt.getValueAt(yk, 6).toString();//broj fakture
						 if (jt.getValueAt(yk, 6).toString().trim().compareTo("0")==0)
						 {
						     poruka.setForeground(java.awt.Color.red);
						     poruka.setText(Fun.Convert("Faktura nije napravljena pa nemao ništa za štampu !!"));
						 }
						 else
						 {
				           		// Local variables that hide the fields of the same name; these
				           		// values come from the Vp03p01_6 checks, read again on every
				           		// click, not from read_chk.
				           		int tip_racuna_1 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",1);
				           		int tip_racuna_2 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",2);
				           		Fun.GetChk(con,w_poduzece,"Vp03p01_6",3);
				           		int tip_racuna_4 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",4);
				           		int tip_racuna_5 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",5);
				           			           		 						           		
				           	    // Each flag set to 1 starts its own print run. Flags 1 and 2 both
				           	    // create Vp03p01_31, so with both set the same print runs twice.
				           	    if (tip_racuna_1==1) 
				           	    { Vp03p01_31 ppp = new Vp03p01_31();
						 	      ppp.main(par); }
				           	    if (tip_racuna_2==1) 
				           	    { Vp03p01_31 ppp = new Vp03p01_31();
						 	      ppp.main(par); }
						 	    if (tip_racuna_4==1) 
						 	    { Vp03p01_33 ppp = new Vp03p01_33();
					 	          ppp.main(par); }
					 	        if (tip_racuna_5==1) 
					 	        { Vp03p01_34 ppp = new Vp03p01_34();
					 	          ppp.main(par); }
						 	    poruka.setForeground(java.awt.Color.red);
							    poruka.setText(Fun.Convert(" "));
						 }
					   } 
					   else 
					   {
					      poruka.setForeground(java.awt.Color.red);
						  poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
					   }
					}
					catch ( Exception ep)
					{
						ep.printStackTrace();
					}
				} 
		   });
		   JB_Faktura.addActionListener(new ActionListener()
				 {
					 public void actionPerformed( ActionEvent event )
					 {
						 // Builds the same parameters as Rac.MP. Vp04p03b_4 is called only when
						 // both brojfak (column 6) and broobr (column 10) parse to 0.
						 int yk = jt.getSelectedRow();
						 String[] par = { "", "", "", "", "", "", "", "", "", "", "","" };
						 par[0] = w_poduzece;
						 par[1] = w_nivo;
						 par[2] = w_skladiste;
						 par[3] = w_trgovina;
						 par[4] = w_godina;
						 par[5] = w_status;
						 par[6] = "Vp04p03_4";
						 try {
				            if (yk > -1) {
				            	 par[6] = w_operater;
				            	 par[7] = w_tipizda;
				            	 par[8] = jt.getValueAt(yk, 1).toString();
				            	 par[9] = jt.getValueAt(yk, 2).toString();
				            	 par[10] = jt.getValueAt(yk, 8).toString();
				            	 if (Integer.parseInt(jt.getValueAt(yk, 10).toString()) == 0 && Integer.parseInt(jt.getValueAt(yk, 6).toString()) == 0)
				            	 {
				            		 Vp04p03b_4.main(par);
				 					poruka.setForeground(java.awt.Color.red);
				 					poruka.setText(Fun.Convert(" "));
				            	 }
				            	 else
				            	 {
				            		 if (Integer.parseInt(jt.getValueAt(yk, 10).toString()) >0)
				            		 {
					            		 poruka.setForeground(java.awt.Color.red);
					 					 poruka.setText(Fun.Convert("Radni nalog je već pretvoren u račun MP broj " + Integer.parseInt(jt.getValueAt(yk, 10).toString())));
				            		 }
				            		 if (Integer.parseInt(jt.getValueAt(yk, 6).toString()) >0)
				            		 {
				            			 poruka.setForeground(java.awt.Color.red);
					 					 poruka.setText(Fun.Convert("Radni nalog je već pretvoren u fakturu VP broj  " + Integer.parseInt(jt.getValueAt(yk, 6).toString())));
				            		 }
				            	 }
				            } 
				            else 
				            {
				        	   poruka.setForeground(java.awt.Color.red);
						       poruka.setText(Fun.Convert("Selektiraj radni nalog za pretvorbu"));
				            }
			              }
			              catch ( Exception ep)
			              {
			        	      ep.printStackTrace();
			              }
				} 
			});
           JB_oznfak.addActionListener(new ActionListener()
			 {
				 public void actionPerformed( ActionEvent event )
				 {
					 String[] par = { "", "", "", "", "", "", "", "", "", "", "","" };
					 par[0] = w_poduzece;
					 par[1] = w_nivo;
					 par[2] = w_skladiste;
					 par[3] = w_trgovina;
					 par[4] = w_godina;
					 par[5] = w_status;
					 par[6] = "Vp04p03_4";
					 try {
			        	// Works on every selected row, not just the lead row, so the JTable must
			        	// allow multiple row selection for more than one order to be marked.
			        	int[] p_selektirani = jt.getSelectedRows();
			        	int i = 0;
				        int i_end = p_selektirani.length;
				        if (i_end > 0)
				        {
		            	   par[6] = w_operater;
		            	   par[7] = w_tipizda;
		            	   boolean ok = true;
		            	   
		            	   int yk = p_selektirani[0];
		      	           int pp = 0;
		      	           String brojevi = "";
		      	           try
		      	           {
		      	        	  // all selected rows must belong to the same partner
		      		          int partner = Fun.Str2Int(jt.getValueAt(yk,3).toString());
		      	              // Compares each row's partner code with the first selected row's and
		      	              // stops at the first mismatch. For example, rows with brojizd 105
		      	              // and 103 and the same partner produce brojevi "105, 103".
		      	              for (i = 0; i < i_end; i++)
		      	              {
		      		             yk = p_selektirani[i];
		      		             pp = Fun.Str2Int(jt.getValueAt(yk,3).toString());
		      		             if (partner!=pp)
		      		             {
		      		            	ok = false;
		      			            poruka.setForeground(java.awt.Color.red);
								    poruka.setText(Fun.Convert("Sve selektirane stavke moraju imati istog partnera"));
		      			            break;
		      		             }
		      		             if (i > 0) {brojevi += ", ";}
		      		             brojevi += jt.getValueAt(yk, 1).toString();
		      	              }
		      	           }
		      	           catch ( Exception ep)
		      	           {
		      		          // A selected blank row has null cells, so toString throws; the
		      		          // handler treats that as an empty row and blocks the call.
		      		          ok = false;
		      		          poruka.setForeground(java.awt.Color.red);
						      poruka.setText(Fun.Convert("Prazne redove ne treba selektirati"));
		      	           }
		      	           if (ok)
		      	           {
		            	      par[8] = brojevi;
					          // Only reached when every selected row shares one partner. The
					          // comma-separated list in par[8] has the shape that azuriraj_fakt
					          // puts into its IN clause.
					          Vp04p03b_9.main(par,f1);
		      	           }
				        }
				        else 
				        {
				        	poruka.setForeground(java.awt.Color.red);
						    poruka.setText(Fun.Convert("Selektiraj radne naloge koje treba ozna~iti"));
				        }
					}
					catch ( Exception ep)
					{
						ep.printStackTrace();
					}
				 } 
			});
		   JB_help.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					// Builds the path helpDirectory + "/" + "Vp04p03b.pdf" and passes it to
					// Fun.run as a one-element array.
					String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
					try
					{
						Fun.run(ppp);
					}
					catch ( Exception e )
					{ e.printStackTrace(); }
				} 
			});
		   JB_kloniraj.addActionListener(new ActionListener()
			 {
				public void actionPerformed( ActionEvent event )
				{
					// Fills the same par layout as Ispravak, but the handler only clears the
					// status line; it writes through the qualified Vp04p03b.this.poruka.
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Vp04p01_88";
					try
					{
					   if (yk > -1) 
					   {
			           	 par[6] = w_operater;
		            	 par[7] = w_tipizda;
		            	 par[8] = jt.getValueAt(yk, 1).toString();
		            	 par[9] = jt.getValueAt(yk, 2).toString();
		            	 par[10] = jt.getValueAt(yk, 8).toString();
		            	 Vp04p03b.this.poruka.setForeground(java.awt.Color.red);
		            	 Vp04p03b.this.poruka.setText(Fun.Convert(" "));
		                } 
						else
						{
							poruka.setForeground(java.awt.Color.red);
							poruka.setText(Fun.Convert("Selektiraj radni nalog za kloniranje"));
						}
	             	}
		            catch ( Exception ep)
		            {
		        	   ep.printStackTrace();
		            }
				} 
			});
		       
        // Created only after all the handlers above. A click cannot happen before the constructor
        // finishes, so they never see a null label.
        poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(java.awt.Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    JPanel p1 = new JPanel();
		// A JPanel uses FlowLayout by default, so the BorderLayout constraints passed here are
		// ignored and the buttons appear in the order they are added.
		p1.add(poruka,BorderLayout.CENTER);
	       
	    JPanel p = new JPanel();
	    p.add(JB_unos,BorderLayout.CENTER);
	    p.add(JB_ispravak,BorderLayout.CENTER);
	    p.add(JB_ispravakG,BorderLayout.CENTER);
	    p.add(JB_help,BorderLayout.CENTER);
	    p.add(JB_trazi,BorderLayout.CENTER);
	    p.add(JB_pocetak,BorderLayout.CENTER);
	    p.add(JB_nazad,BorderLayout.CENTER);
	    p.add(JB_stampa,BorderLayout.CENTER);
	    p.add(JB_Faktura,BorderLayout.CENTER);
	    p.add(JB_oznfak,BorderLayout.CENTER);
	    JPanel p2 = new JPanel();
	    p2.add(JB_stampa_f,BorderLayout.CENTER);
	    p2.add(JB_kloniraj,BorderLayout.CENTER);
	    p2.add(JB_Racmp,BorderLayout.CENTER);
        JPanel p3 = new JPanel();
        // Stacks the two button rows: the main buttons on top and the print, clone and Rac.MP
        // buttons below.
        BorderLayout border = new BorderLayout();
        p3.setLayout(border);
		p3.add(p,BorderLayout.NORTH);
		p3.add(p2,BorderLayout.SOUTH);
		
		Container contentPane = getContentPane();
		// Table on top, status line in the center and buttons at the bottom of the frame's
		// BorderLayout.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p3,BorderLayout.SOUTH);
		setContentPane( contentPane );
		
	}
	/**
	 * Runs the header query and maps each row into an Object[11] in display-column order. Strings
	 * come straight from the result set, the amount is a BigDecimal, and the dates are
	 * "dd-MM-yyyy" strings. At most 200 rows are read.
	 */
	public Object[][]  getFileStats()
	{	
	    try 
	    {
	    		   // Rebuilt from the flags on every call, so changes to the flags between calls
	    		   // take effect here.
	    		   sql_filter_top = "";
	    		
	    	       if (dali_samo_nefakturirani==1)
	                 {sql_filter_top += " and t1.brojfak = 0"; }
   		           if (dali_samo_za_fakturanje==0)
                    {sql_filter_top += ""; }
                   else
                    {sql_filter_top += " and autom = 0"; }
   		           if (samo_svoje_naloge==1)
   		           {
					 // Single quotes in the operator name are doubled before it is embedded in the
					 // literal, so a'b becomes 'a''b'.
					 sql_filter_top += " and kor_ime = '"+w_operater.trim().replace("'", "''")+"' ";
				   }
   		   		   if (def_sifprom!=0)
   		   		   {
   		   		  	 sql_filter_top += " and t1.sifprom = '"+def_sifprom+"' ";
   		   		   }
            	   // The left joins keep an order even when it has no lines in tnalsta_vp or no
            	   // partner row, in which case the sum or nazpart1 is null. The GROUP BY lists
            	   // every non-aggregated column, so the result holds one row per order header.
            	   final String sql =
            	   "select " +
            	   "                     t1.brojizd  "+
            	   ",       t1.datizd   "+
            	   ",       sum(t3.kolizl*t3.vpcije)  "+
            	   ",       t1.sifpart  "+
            	   ",       t2.nazpart1 "+
            	   ",       t1.brojfak  "+
            	   ",       t1.datfak   "+
            	   ",       t1.sifskla  "+
            	   ",       t1.kor_ime  "+
            	   ",       t1.autom    "+
            	   ",       t1.broobr   "+  // broj racuna 
            	   "  from tnalgla_vp t1 "+
            	   "left join tpartner t2 on "+ 
            	   "  \t     t2.poduzece = "+w_poduzece+
            	   "   \tand  t2.sifpart  = t1.sifpart  "+
            	   "\t  left join tnalsta_vp t3 on  "+
            	   "       \t t3.poduzece = t1.poduzece  "+
            	   "   \tand  t3.godizd   = t1.godizd    "+
            	   "   \tand  t3.sifskla  = t1.sifskla   "+
            	   "   \tand  t3.brojizd  = t1.brojizd   "+
            	   " where   t1.poduzece = "+w_poduzece+
            	   "   and   t1.godizd   = "+w_godina+
            	   "   and   t1.sifskla  = "+w_skladiste+
            	      sql_filter_top+
            	      sql_where+
           	          sql_filter+
            	   " group by t1.brojizd  ,"+
	       	       "       t1.datizd   ,"+
	       	       "       t1.sifpart  ,"+
	       	       "       t2.nazpart1 ,"+
	       	       "       t1.brojfak  ,"+
	       	       "       t1.datfak   ,"+
	       	       "       t1.sifskla  ,"+
	       	       "       t1.kor_ime  ,"+
	       	       "       t1.autom    ,"+
	       	       "       t1.broobr    "+
            	   " order by 1 desc "+w_limit;
         	   System.out.println(sql);
         	   Statement stmt_read  =  con.createStatement();
	           ResultSet rs = stmt_read.executeQuery(sql);
		       // Fixes the array size at 200 regardless of how many rows the query returns; the
		       // loop stops at whichever comes first.
		       wbrojac = 200;
  	           Object[][] results = new Object[wbrojac][11];
  	           int i = 0;
  	           for (i = 0; i < wbrojac && rs.next(); i++)
  	           {
  	        	    // The first row read sets w_prvi; every row overwrites w_zadnji, so the last
  	        	    // one read stays.
  	        	    if (i==0)
	                 {
	                	 w_prvi = rs.getString("brojizd");
	                 }
			        w_zadnji = rs.getString("brojizd");
			        
			        // Column 0 is the inverse of autom: autom 1 shows "0" and any other value
			        // shows "1".
			        if (rs.getInt("autom")==1)
			        {
			           results[i][0] = "0";
			        }
			        else
			        {	
			           results[i][0] = "1";
			        }
  	        		results[i][1] = rs.getString("brojizd");
		  	        try
			        {
			         // Assumes a text form of the date starting "yyyy-MM-dd". Characters 0 to 3
			         // become the year, 5 and 6 the month, and everything from index 8 the day,
			         // which gives "dd-MM-yyyy".
			         String ddd = rs.getString("datizd");
			         String dday =   ddd.substring(8);
			         String dmonth = ddd.substring(5,7);
			         String dyear  = ddd.substring(0,4);
			         String novi_datum = dday+"-"+dmonth+"-"+dyear;
			         results[i][2] = novi_datum;
			       }
			       catch ( Exception sqlf)
			       {
			      	// A null or too-short datizd throws here, and the cell gets the current
			      	// java.util.Date object instead of a formatted string.
			      	results[i][2] =   new Date(); 
			       }  
		  	     results[i][3] = rs.getString("sifpart");
		  	     results[i][4] = rs.getString("nazpart1");
		  	     BigDecimal b = new BigDecimal(0);  
		  	     // The amount column comes from Fun.myGetDouble and is rounded half-up to two
		  	     // decimals; a sum of 2.125 becomes 2.13.
		  	     BigDecimal a = new BigDecimal(Fun.myGetDouble(rs,3));  
		  	     b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
		  	     results[i][5] = b;
		  	     results[i][6] = rs.getString("brojfak");
		  	     try
			        {
			         String ddd = rs.getString("datfak");
			         String dday =   ddd.substring(8);
			         String dmonth = ddd.substring(5,7);
			         String dyear  = ddd.substring(0,4);
			         String novi_datum = dday+"-"+dmonth+"-"+dyear;
			         results[i][7] = novi_datum;
			       }
			       catch ( Exception sqlf)
			       {
			      	results[i][7] =   new Date(); 
			       }  
		  	     results[i][8] = rs.getString("sifskla");
		  	     results[i][9] = rs.getString("kor_ime");
		  	     results[i][10] = rs.getString("broobr");
  	          }
  	          rs.close();
     	      stmt_read.close();
     	      return results;
          }
          catch(Exception sqle) 
          {
          	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Returning null here leaves the constructor passing null row data to the JTable.
            return null;
          }	
	}		
	/**
	 * Reruns the header query and writes the result into the existing 200 table rows instead of
	 * rebuilding the model, which keeps the column setup and selection model. Rows past the result
	 * are blanked.
	 */
	public void  pomrefresh()
	{
		   sql_filter_top = "";
	
		   if (dali_samo_nefakturirani==1)
           {sql_filter_top += " and t1.brojfak = 0"; }
		   if (dali_samo_za_fakturanje==0)
           {sql_filter_top += ""; }
           else
           {sql_filter_top += " and autom = 0"; }
		   if (samo_svoje_naloge==1)
		   {
				 sql_filter_top += " and kor_ime = '"+w_operater.trim().replace("'", "''")+"' ";
		   }
		   if (def_sifprom!=0)
		   {
		  	 sql_filter_top += " and t1.sifprom = '"+def_sifprom+"' ";
		   }
	 
	 try
	 {
	  // Unlike getFileStats, this query uses comma joins with WHERE conditions. Orders with no
	  // tnalsta_vp lines or no matching partner drop out here, even though the first load shows
	  // them.
	  String sql =
	   "select " +
	   "                     t1.brojizd  "+
	   ",       t1.datizd   "+
	   ",       sum(t3.kolizl*t3.vpcije)  "+
	   ",       t1.sifpart  "+
	   ",       t2.nazpart1 "+
	   ",       t1.brojfak  "+
	   ",       t1.datfak   "+
	   ",       t1.sifskla  "+
	   ",       t1.autom    "+
	   ",       t1.kor_ime   " +
	   ",       t1.broobr    "+  // broj racuna 
	   "  from tnalgla_vp t1 "+
	   ",tpartner t2 "+
	   ",tnalsta_vp t3   "+
	   " where   t1.poduzece = "+w_poduzece+
	   "   and   t1.godizd   = "+w_godina+
	   "   and   t1.sifskla  = "+w_skladiste+
	   "   and   t1.poduzece = t3.poduzece  "+
	   "   and   t1.godizd   = t3.godizd    "+
	   "   and   t1.sifskla  = t3.sifskla   "+
	   "   and   t1.brojizd  = t3.brojizd   "+
	   "   and   t2.poduzece = "+w_poduzece+
	   "   and   t2.sifpart  = t1.sifpart  "+
	   sql_filter_top +
	   sql_where+
       sql_filter+
	   " group by t1.brojizd  ,"+
       "       t1.datizd   ,"+
       "       t1.sifpart  ,"+
       "       t2.nazpart1 ,"+
       "       t1.brojfak  ,"+
       "       t1.datfak   ,"+
       "       t1.sifskla  ,"+
       "       t1.autom    ,"+
       "       t1.kor_ime  ,"+
       "       t1.broobr    "+
	   " order by 1 desc "+w_limit;
       System.out.println("pomrefressss");
       System.out.println(sql);
       Statement stmt_read  =  con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);
       wbrojac = 200;
       int i = 0;
       // Always visits rows 0 to 199. This relies on the table already having 200 rows, which only
       // holds if getFileStats succeeded at construction.
       for (i = 0; i < wbrojac; i++)
       {
        	if (rs.next())
        	{
	        	if (i==0)
	            {
	               	 w_prvi = rs.getString("brojizd");
	            }
		        w_zadnji = rs.getString("brojizd");
		        
		        if (rs.getInt("autom")==1)
		        {
		           jt.setValueAt("0", i, 0);
		        }
		        else
		        {	
		           jt.setValueAt("1", i, 0);
		        }
	        	jt.setValueAt(rs.getString("brojizd"), i, 1);
		        try
			    {
			         String ddd = rs.getString("datizd");
			         String dday =   ddd.substring(8);
			         String dmonth = ddd.substring(5,7);
			         String dyear  = ddd.substring(0,4);
			         String novi_datum = dday+"-"+dmonth+"-"+dyear;
			         jt.setValueAt(novi_datum, i, 2);
			    }
			    catch ( Exception sqlf)
			    {
			      	 jt.setValueAt(new java.util.Date(), i, 2);
			    }  
		        jt.setValueAt(rs.getString("sifpart"), i, 3);
		        jt.setValueAt(rs.getString("nazpart1"), i, 4);
		        BigDecimal b = new BigDecimal(0);  
		  	    // Unlike getFileStats, the sum is read as a string and parsed by
		  	    // BigDecimal(String), so the rounding starts from the database's decimal text
		  	    // rather than a double.
		  	    BigDecimal a = new BigDecimal(rs.getString(3));  
		  	    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
		  	    jt.setValueAt(b, i, 5);
		        jt.setValueAt(rs.getString("brojfak"), i, 6);
		        try
		        {
			         String ddd = rs.getString("datfak");
			             String dday =   ddd.substring(8);
			             String dmonth = ddd.substring(5,7);
			             String dyear  = ddd.substring(0,4);
			             String novi_datum = dday+"-"+dmonth+"-"+dyear;
			             jt.setValueAt(novi_datum, i, 7);
			    }
			    catch ( Exception sqlf)
			    {
			      	 jt.setValueAt(new java.util.Date(), i, 7);
			    }  
			    jt.setValueAt(rs.getString("sifskla"), i, 8);
			    jt.setValueAt(rs.getString("kor_ime"), i, 9);
			    jt.setValueAt(rs.getString("broobr"), i, 10);
        	}
        	else
	        {
	        	// cistim popunjeno iz proslog
			   jt.setValueAt("", i, 0);
               jt.setValueAt("", i, 1);
               jt.setValueAt("", i, 2);
               jt.setValueAt("", i, 3);
               jt.setValueAt("", i, 4);
               jt.setValueAt("", i, 5);
               jt.setValueAt("", i, 6);
               jt.setValueAt("", i, 7);
               jt.setValueAt("", i, 8);
               jt.setValueAt("", i, 9);
               jt.setValueAt("", i, 10);
	        }
       }
       rs.close();
       stmt_read.close();
     }
     catch(Exception sqle) 
     {
          	sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
     }
		// Renderers and widths are set again after every refresh with new renderer instances,
		// using the same values as in the constructor.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while ( enum1.hasMoreElements() ) 
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(40);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(220);
		jt.getColumnModel().getColumn(9).setPreferredWidth(150);

		// Display numbers with two decimals
		// pola koja se racunaju su decimalna
	     DecimalFormat kune= new DecimalFormat("##,###,##0.00");
	     ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	     decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
	     ColorCellRenderer renderer_right = new ColorCellRenderer();
	     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	     ColorCellRenderer renderer_center = new ColorCellRenderer();
	     renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	     ColorCellRenderer renderer_left = new ColorCellRenderer();
	     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	     
	     TableColumn namecol00 = jt.getColumnModel().getColumn(0); 
	     namecol00.setCellRenderer(renderer_right);
	     TableColumn namecol0 = jt.getColumnModel().getColumn(1); 
	     namecol0.setCellRenderer(renderer_right);
	     TableColumn namecol1 = jt.getColumnModel().getColumn(2); 
	     namecol1.setCellRenderer(renderer_right);
	     TableColumn namecol2 = jt.getColumnModel().getColumn(3); 
		 namecol2.setCellRenderer(renderer_right);
	     TableColumn namecol3 = jt.getColumnModel().getColumn(4); 
	     namecol3.setCellRenderer(renderer_right);
	     TableColumn namecol4 = jt.getColumnModel().getColumn(5); 
	     namecol4.setCellRenderer(renderer_right);
	     TableColumn namecol5 = jt.getColumnModel().getColumn(6); 
	     namecol5.setCellRenderer(renderer_right);
	     TableColumn namecol6 = jt.getColumnModel().getColumn(7); 
	     namecol6.setCellRenderer(renderer_right);
	     TableColumn namecol7 = jt.getColumnModel().getColumn(8); 
	     namecol7.setCellRenderer(renderer_right);
	     TableColumn namecol8 = jt.getColumnModel().getColumn(9); 
	     namecol8.setCellRenderer(renderer_right);
	     TableColumn namecol9 = jt.getColumnModel().getColumn(10); 
	     namecol9.setCellRenderer(renderer_right);
	}
   /**
    * Right-aligns and formats cell values with the given DecimalFormat; setValue casts every
    * non-null value to Double.
    */
   class DecimalRenderer extends DefaultTableCellRenderer 
   {
      DecimalFormat formatter;
      DecimalRenderer(String pattern) 
      { this(new DecimalFormat(pattern)); }
      DecimalRenderer(DecimalFormat formatter) 
      {
      	this.formatter = formatter;
        setHorizontalAlignment(JLabel.RIGHT);
      }
      public void setValue(Object value) 
      { setText((value == null) ? "" : formatter.format(((Double)value).doubleValue())); }
   } 	
   /**
    * Sets brojfak to brojfakture on every tnalgla_vp row of this year and sifskla whose brojizd is
    * in brojevi. brojevi must be a comma-separated list of numbers such as "105, 103", because it
    * is pasted into IN (...). Returns false on any exception.
    */
   boolean azuriraj_fakt(String brojevi,int  brojfakture) 	
   {
       try 
       {
    	  String sql =
         	   "update tnalgla_vp set   " +
         	   "brojfak = ?  "+
         	   " where poduzece = "+w_poduzece+
         	   "   and godizd   = "+w_godina+
         	   "   and sifskla  = "+w_skladiste+
         	   "   and brojizd  in ("+brojevi+")";
         	   
         // Only brojfakture is bound as a parameter; the other values are already part of the
         // statement text.
         PreparedStatement stmt = con.prepareStatement(sql);
	     stmt.setInt(1,brojfakture);
         stmt.executeUpdate();
         stmt.close();
         return true;
      } 
      catch(Exception sqle) 
      {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
      }      		 
   }      	
   /**
    * Reads all tchk rows for program Vp04p03, ordered by the first three columns, and assigns
    * column 5 of the rows at fixed positions. A missing row leaves the field at 0. A non-numeric
    * value stops the reading at that point, and later fields keep their earlier values.
    */
   private boolean read_chk()
   {
	   try
	   {
		String sql =
			"select * from tchk where  poduzece     = "+w_poduzece+
			" and program  = 'Vp04p03' "+
			" order by 1,2,3 ";
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		// settings are read by their position in the ordered list
		rs.next();
		rs.next();
		// Rows 3 to 7 map to tip_racuna_1 to tip_racuna_5. Adding or removing a tchk row before
		// them shifts every later setting.
		if (rs.next())
		{
			tip_racuna_1 = Integer.parseInt(rs.getString(5));
		}
		if (rs.next())
		{
			tip_racuna_2 = Integer.parseInt(rs.getString(5));
		}
		if (rs.next())
		{
			tip_racuna_3 = Integer.parseInt(rs.getString(5));
		}
		if (rs.next())
		{
			tip_racuna_4 = Integer.parseInt(rs.getString(5));
		}
		if (rs.next())
		{
			tip_racuna_5 = Integer.parseInt(rs.getString(5));
		}
		// Rows 8 to 10 are skipped, row 11 gives dali_ct, row 12 is skipped and row 13 gives
		// w_desni_prozor.
		rs.next();
		rs.next();
		rs.next();
		if (rs.next())
		{
			dali_ct= Integer.parseInt(rs.getString(5));
		}
		rs.next();
		if (rs.next())
		{
			w_desni_prozor = Integer.parseInt(rs.getString(5));
		}
		rs.close();
		stmt_read.close();
	  }
	  catch ( Exception sqle)
	  {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }
	  
	  // Returns true even when the query failed, so callers cannot tell whether the flags were
	  // loaded.
	  return true;
    }
	
    /**
     * Formats non-null values with the pattern "dd.MM.yyyy" on top of the row tint from
     * ColorCellRenderer. The fallback to the default date instance only applies if formatter has
     * been set to null.
     */
    class DateRenderer extends ColorCellRenderer 
    {
        private static final long serialVersionUID = 1L;
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() { super();}

        public void setValue(Object value) 
        {
        	if (formatter==null) 
        	{
        		formatter = DateFormat.getDateInstance();
        		setHorizontalAlignment(SwingConstants.RIGHT);
        	}
        	setText((value == null) ? "" : formatter.format(value)); 
        	setHorizontalAlignment(SwingConstants.RIGHT);
        }
    
    }	
    /**
     * Colors every cell of a row from that row's brojfak (column 6) and broobr (column 10). Both
     * columns are looked up through convertColumnIndexToView, so the tint follows the data even if
     * the user reorders columns.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer
    {
    	private static final long serialVersionUID = 1L;
    	public ColorCellRenderer() { super(); }
		public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,int column)
		{
			Component pt = super.getTableCellRendererComponent
			          (table, value, isSelected, hasFocus, row, column);

			// Blank, null or non-numeric text counts as 0; a non-String value would throw a
			// ClassCastException instead.
			double dug = 0;
			try
			{ 
			    // broj fakture
			    dug = Integer.parseInt((String)table.getValueAt(row, table.convertColumnIndexToView(6)));
			}
			catch (java.lang.NumberFormatException e)
			{ dug = 0; }
			
			double dug1 = 0;
			try
			{ 
			    // broj racuna MP
			    dug1 = Integer.parseInt((String)table.getValueAt(row, table.convertColumnIndexToView(10)));
			}
			catch (java.lang.NumberFormatException e)
			{ dug1 = 0; }
			
			// For example, brojfak "0" and broobr "17" give 17, so the row is tinted green; only
			// when both are 0 is it tinted red.
			dug = dug + dug1;
			
			if (dug==0)
			{
				super.setBackground(new Color(240,224,224)); // crveno
			}
			else
			{
				super.setBackground(new Color(224,240,224)); 
			}	
			// Checked last, so a selected row always shows the selection color, whatever its
			// document state.
			if (isSelected)
			{
			   super.setBackground(new Color(221,255,242));
			}
			return pt;
		}
    }	
    /**
     * Adds number formatting on top of the row tint. Doubles go through the DecimalFormat, so with
     * "##,###,##0.00" 1234.5 shows as 1,234.50 with locale-dependent separators; other values use
     * toString.
     */
    class ColorDecimalRenderer extends ColorCellRenderer
    {
    	private static final long serialVersionUID = 1L;
    	DecimalFormat formatter;
    	ColorDecimalRenderer(String pattern) 
        { this(new DecimalFormat(pattern)); }
        ColorDecimalRenderer(DecimalFormat formatter) 
        {
        	super();
        	this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }
        public void setValue(Object value) 
        {
         	if (value==null)
         	{
         		setText("");
         	}
         	else
         	if (value instanceof Double)
         	{
      	        setText(formatter.format(((Double)value).doubleValue()));
         	}
         	else
         	{
         		setText(value.toString());
         	}	
        }
    }	  
	/**
	 * Passes the command-line arguments straight to the constructor, which reads at least eight of
	 * them; any exception during construction is printed instead of ending the program with a
	 * stack trace.
	 */
	public static void main(String[] args)
	{
		try 
		{ 
			Vp04p03b tf = new Vp04p03b(args);
	        tf.setVisible(true); 
	    }  
	    catch (Exception e)  
	    { e.printStackTrace(); System.out.println("Error in main"); }
	}
}

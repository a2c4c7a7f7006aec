/*
 * Shows a paged Swing table of rows from tpluret_nofis for the company in w_poduzece, 200 rows at
 * a time, with the shop's partner joined in through ttrgovin and tpartner. main and the
 * constructor both read connection settings through IniXml and open a JDBC connection into the
 * static con. The constructor then fills the table once through getFileStats and wires the toolbar
 * buttons. Paging and filtering run through shared static state: sql_where holds a keyset
 * condition built from the last visible row, and sql_filter is copied from the w_filter field.
 * pomrefresh re-runs the query and rewrites jt in place, while the print and search buttons hand
 * these same values to Mp35p07_1, Mp35p07_3 and Mp35p07_2.
 */
package hr.obradex.mpvp.mp35p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp35p07 extends MyJFrame  //                                                  Mp35p07
{

	/**
	 * The help button joins this with helpDirectory, so the file it opens is helpDirectory + "/" +
	 * w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp35p07";              // ime .pdf file-a za pomoc
	public static String helpDirectory = "";                 // putanja za help file
	public static String databaseDirectory = "";             // putanja za bazu
	public static String sNameOfPdf = "";                    // ime pdf dokumenta
	public static String acrobatpath = "";                   // putanja za Acrobat Reader
	public static String pdfDirectory = "";                  // putanja za .pdf file
	public static String dbDriver = "";                      // driver za bazu
	public static String dbUrl = "";                         // url za bazu
	public static String dbUser = "";                        // user za bazu
	public static String dbPassword = "";                    // password za bazu

	/**
	 * Static and shared by every query in the class. Both main and the constructor assign it, so
	 * the constructor's connection replaces the one main opened, and main's closing listener
	 * closes whichever connection is current.
	 */
	public static Connection con;                            // veza prema bazi

	/**
	 * Page size: getFileStats allocates this many rows and both loaders stop after this many. The
	 * back button reads row 199 as the last row, so that index has to change together with this
	 * value.
	 */
	public static int wbrojac = 200;                         // broj redaka u tablici

	protected static JLabel poruka;                   // poruka u statusnoj liniji	

	/**
	 * Either blank, after the start button, or the keyset condition built by the back button.
	 * Every query appends it as raw text right after the company condition, so a non-blank value
	 * must begin with and.
	 */
	public static String sql_where = "";                     // uvjet za listanje unatrag
	/**
	 * Refreshed from w_filter.getText() at each load and appended after sql_where. The control
	 * print passes it on as par[8].
	 */
	public static String sql_filter = "";                    // uvjet iz polja za filter
	
	public static String w_poduzece  = "0";            // Poduzece
	public static String w_nivo      = "0";            // Pristupni nivo
	public static String w_skladiste = "0";            // Skladiste
	public static String w_trgovina  = "0";            // Trgovina
	public static String w_godina    = "0";            // Godina
	public static String w_status    = "0";            // status
	public static String w_operater  = "";             // operater
	public static String w_prvi      = "";             // prvi datum unosa
	public static String w_zadnji    = "";             // zadnji datum unosa
	public static JComponent p_artikal;
	/**
	 * Not placed in the window here. Its text is the SQL fragment used as sql_filter, and the
	 * search button hands this very field object to Mp35p07_2.
	 */
	public static JFormattedTextField w_filter;
	/**
	 * Its text goes to Mp35p07_1 as par[8] when printing, and the field itself is passed to
	 * Mp35p07_2.
	 */
	public static JFormattedTextField w_naziv;
	
	//data area
	JFrame f1;
	/**
	 * Static so that the static pomrefresh and the button handlers can rewrite the same table.
	 */
	static JTable jt;
	/**
	 * One header per table column, in the same order as the values written at indexes 0 to 7 by
	 * getFileStats and pomrefresh.
	 */
	String[] titles = {Fun.Convert("Trgovina"),Fun.Convert("Kasa"),Fun.Convert(" Z "),Fun.Convert("Datum"),Fun.Convert("Sat"),Fun.Convert("Račun"),Fun.Convert("Operater"),Fun.Convert("Status")};
	static DefaultTableModel _model = new DefaultTableModel();


	/**
	 * Requires args to hold at least seven entries, read from indexes 0 to 6. A shorter array
	 * throws ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Mp35p07( String[] args )
	{
		super.setTitle( "Pregled nefiskaliziranih računa" );
		setLocation( 110, 100 );
		setSize( 800, 560 );                   // velicina prozora
		Fun.center( this );
	
		w_poduzece  = args[0];                 // Poduzece
		w_nivo      = args[1];                 // Pristupni nivo
		w_skladiste = args[2];                 // Skladiste
		w_trgovina  = args[3];                 // Trgovina
		w_godina    = args[4];                 // Godina
		w_status    = args[5];
		w_operater  = args[6];
	
	
		try
		{
			// If loading the settings throws, the stack trace is printed and execution continues
			// to the lookups below, each of which supplies undef as its default.
			IniXml.IniXml();
		}
		catch ( Exception ep )
		{
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get( "helpDirectory",    "undef" ); // putanja za help file
		databaseDirectory    = IniXml.opcije.get( "databaseDirectory",    "undef" ); // putanja za bazu
		pdfDirectory         = IniXml.opcije.get( "pdfDirectory",         "undef" ); // putanja za .pdf file
		acrobatpath          = IniXml.opcije.get( "acrobatpath",          "undef" ); // putanja za Acrobat Reader
		dbDriver    = IniXml.opcije.get( "dbDriver",    "undef" ); // driver za bazu
		dbUrl       = IniXml.opcije.get( "dbUrl",       "undef" ); // url za bazu
		dbUser      = IniXml.opcije.get( "dbUser",      "undef" ); // user za bazu
		dbPassword  = IniXml.opcije.get( "dbPassword",  "undef" ); // password za bazu
		
		w_filter   = new JFormattedTextField();
		// The default filter limits the listing to rows with status 0. Its leading and lets it be
		// appended straight after the where clause and sql_where.
		w_filter.setValue( new String("  and    t1.status   = 0 ") );
	
		w_naziv    = new JFormattedTextField();
		w_naziv.setValue( new String("") );
		
		/*
		 * Spajanje na bazu podataka 
		 */
		try
		{
			//vezivanje na bazu
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before getConnection
			// runs. On any failure the error is printed and con keeps its previous value, so later
			// queries fail inside their own catch blocks.
			Class.forName(  databaseDriverName  ).newInstance();
			con = DriverManager.getConnection(  dbUrl, dbUser, dbPassword );
		}
		catch( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		};
		
	
		addWindowListener
		(
		    new WindowAdapter(){public void windowClosing(WindowEvent e){ }}
		);
	
	
	
		// Runs the first query with sql_where as it stands (empty on a fresh start) and returns a
		// wbrojac by 8 array. Rows past the end of the result stay null.
		final Object[][] entries = getFileStats( args ); // citaj iz baze
	
		// The table is built on this array, so its row count is fixed at wbrojac. pomrefresh only
		// overwrites cell values and never adds or removes rows.
		jt = new JTable(entries,titles); 
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75, 90, 800, 800);
	
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont( pomfont );
	
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns(); 
		while (columns.hasMoreElements())
		   ((TableColumn)columns.nextElement()).setHeaderRenderer( h_renderer );  
	
		// pomrefresh reapplies these same widths, header renderer and alignments, so a change here
		// must be repeated there.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
		DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

		// Every column is right-aligned except the date in column 3, which is centered.
		TableColumn namecol0 = jt.getColumnModel().getColumn( 0 );
		namecol0.setCellRenderer( renderer_right );
		TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
		namecol1.setCellRenderer( renderer_right );
		TableColumn namecol2 = jt.getColumnModel().getColumn( 2 );
		namecol2.setCellRenderer( renderer_right );
		TableColumn namecol3 = jt.getColumnModel().getColumn( 3 );
		namecol3.setCellRenderer( renderer_center );
		TableColumn namecol4 = jt.getColumnModel().getColumn( 4 );
		namecol4.setCellRenderer( renderer_right );
		TableColumn namecol5 = jt.getColumnModel().getColumn( 5 );
		namecol5.setCellRenderer( renderer_right );
		TableColumn namecol6 = jt.getColumnModel().getColumn( 6 );
		namecol6.setCellRenderer( renderer_right );
		TableColumn namecol7 = jt.getColumnModel().getColumn( 7 );
		namecol7.setCellRenderer( renderer_right );
		
		
		/*
		 * BUTTONI I NJIHOVA AKCIJA
		 */     
		
	    final JButton JB_help      = new JButton( Fun.Convert ( "Pomo}" ) );
		JB_help.setMnemonic( KeyEvent.VK_H );
	
	    final JButton JB_pocetak   = new JButton( Fun.Convert ( "Po~etak" ) );
	    final JButton JB_nazad     = new JButton( Fun.Convert ( "Nazad" ) );
		final JButton JB_trazi     = new JButton( Fun.Convert ( "Tra`i" ) );
		JB_trazi.setMnemonic( KeyEvent.VK_T );
	
		final JButton JB_stampa    = new JButton( Fun.Convert ( "[tampa" ) );
		JB_stampa.setMnemonic( KeyEvent.VK_P );

		final JButton JB_stampa2   = new JButton( Fun.Convert ( "Kontrolna [tampa" ) );
		JB_stampa2.setMnemonic( KeyEvent.VK_S );

    	final JButton wcancel    = new JButton( Fun.Convert ( "Izlaz" ) );
		wcancel.setMnemonic( KeyEvent.VK_I );
	
	    //*************************************************************************************
	    /*
	     * Akcije na buttonima
	     */
	
	
	    //JButtonJB_nazad  
	    JB_nazad.addActionListener(new ActionListener()
	    {
			// Builds a keyset condition from the last table row: a higher shop code, or the same
			// shop with a lower till, or the same till with a lower Z, or the same Z with a
			// receipt number up to the last one. It follows the siftrg ascending, sifkasa, z and
			// brrac descending order of the query's order by, so the next load starts at the last
			// visible row, which reappears as the first row.
			public void actionPerformed( ActionEvent event )
			{
				try
				{
					// Example: a last row with shop 5, till 2, Z 40 and receipt 117 gives " and (
					// t1.siftrg > 5 or ( t1.siftrg = 5 and ( t1.sifkasa < 2 or ( t1.sifkasa = 2
					// and ( t1.z < 40 or ( t1.z = 40 and t1.brrac <= 117 ) ) ) ) ) ) ". A null
					// cell left by getFileStats makes toString throw, so the catch prints the
					// error and nothing is reloaded.
					if ( Fun.Str2Int(  jt.getValueAt(  199,0 ).toString() ) != 0  )
						sql_where = " and ( t1.siftrg > " + jt.getValueAt( 199,0 ).toString().trim() +
									" or ( t1.siftrg = " + jt.getValueAt( 199,0 ).toString().trim() +
									" and ( t1.sifkasa < " + jt.getValueAt( 199,1 ).toString().trim() +
									" or ( t1.sifkasa = " + jt.getValueAt( 199,1 ).toString().trim() +
									" and ( t1.z < " + jt.getValueAt( 199,2 ).toString().trim() +
									" or ( t1.z = " + jt.getValueAt( 199,2 ).toString().trim() +
									" and t1.brrac <= " + jt.getValueAt( 199,5 ).toString().trim() + " ) ) ) ) ) ) "; 
					// pomrefresh reads sql_where, so it must be assigned first. If the shop code
					// in row 199 parses to 0, sql_where keeps its previous value and the same
					// query runs again.
					Mp35p07.pomrefresh();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			};
		});
	
	    //JButtonJB_pocetak  
	    JB_pocetak.addActionListener(new ActionListener()
	    {
			public void actionPerformed( ActionEvent event )
			{
				try
				{
					// A blank condition removes the keyset limit, so the query starts again from
					// the first row in sort order. The w_filter text still applies.
					sql_where = "  "; 
					Mp35p07.pomrefresh();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			};
		});
	
	    //JButtonJB_trazi 
	    JB_trazi.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed( ActionEvent event )
	    	{
				// Nine slots. par[6] is first set to a class name and then overwritten with the
				// operator, and slots 7 and 8 stay empty.
				String [] par = { "", "", "", "", "", "", "", "", ""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				par[6] = "Mp35p07_2";
	    		try
	    		{
	    			par[6] = w_operater;

	    			// The shared w_filter and w_naziv fields themselves are passed, so whatever
	    			// text they hold afterwards is what the next load reads into sql_filter.
	    			Mp35p07_2.main( w_filter, par, w_naziv );
	
				    poruka.setForeground( Color.red );
					poruka.setText( Fun.Convert( "" ) );
	
	    		}
	    		catch ( Exception ep )
	    		{
	    			ep.printStackTrace();
	    		}
	    	};
	    });

	    //JButtonJB_stampa2
	    JB_stampa2.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed( ActionEvent event )
	    	{
				// Sixteen slots: 0 to 5 carry the session values, 6 the operator, 7 the current
				// paging condition and 8 the filter fragment, and the rest stay empty. Mp35p07_3
				// receives the conditions as separate fragments rather than as a finished query.
				String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				par[6] = "Mp35p07_1";
				par[7] = sql_where;
				par[8] = sql_filter;

	    		try
	    		{
	    			par[6] = w_operater;

	    			Mp35p07_3 myprg = new Mp35p07_3( par );
					try
					{
						myprg.wait(100);
					}
					catch( Exception we )
					{
					}

				    poruka.setForeground( Color.red );
					poruka.setText( Fun.Convert( "" ) );
	            }
				catch ( Exception ep )
				{
					ep.printStackTrace();
				}
			}

	    });
	
	    //JButtonJB_stampa 
	    JB_stampa.addActionListener(new ActionListener()
	    {
			public void actionPerformed( ActionEvent event )
			{
				// Same nine-slot layout as the search button, but here par[7] is filled with a
				// complete query and par[8] with the name field text.
				String [] par = { "", "", "", "", "", "", "", "", "" };
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				par[6] = "Mp35p07_1";
	    		try
	    		{
	    			par[6] = w_operater;
					// Same joins and order as the listing, but t1.status is not selected and
					// t1.status = 0 is always added ahead of sql_where and sql_filter, whatever
					// the filter field holds.
					par[7] = "select " +
									" t1.poduzece      ,"  +
									" t1.siftrg        ,"  +
									" t1.sifkasa       ,"  +
									" t1.z             ,"  +
									" t1.datz          ,"  +
									" t1.satrac        ,"  +
									" t1.brrac         ,"  +
									" t1.oper          ,"  + 																			
									" t3.nazpart1 "  +
							" from tpluret_nofis t1 " +
							" left join ttrgovin t2 on " +
							"            t2.poduzece = t1.poduzece and " +
							"            t2.siftrg   = t1.siftrg     " +
							" left join tpartner t3 on " +
							"            t3.poduzece = t1.poduzece and " +
							"            t3.sifpart  = t2.sifpart      " +
							" where   t1.poduzece = " + w_poduzece +
							"  and    t1.status   = 0 " + sql_where +
							sql_filter +
							" order by poduzece,siftrg,sifkasa desc ,z desc ,datz desc, brrac desc ";
					par[8] = w_naziv.getText();	

					Mp35p07_1 myprg = new Mp35p07_1( par );
					try
					{
						myprg.wait(100);
					}
					catch( Exception we )
					{
					}

				    poruka.setForeground( Color.red );
					poruka.setText( Fun.Convert( "" ) );
	            }
				catch ( Exception ep )
				{
					ep.printStackTrace();
				}
			}
	    });
	
	
	    //jbuttonJB_help
	    JB_help.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent event)
			{ 
				// With helpDirectory set to docs, this array holds the single entry
				// docs/Mp35p07.pdf, which is handed to Fun.run.
				String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try 
				{
					Fun.run( ppp );
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
	        };
	    });

	    //jbuttonwcancel 
	  	wcancel.addActionListener 
	    (
	    	new ActionListener() 
	    	{
	      		public void actionPerformed(ActionEvent e) 
	      		{
	      			Mp35p07.this.setVisible( false );
					Mp35p07.this.dispose();
	      		}
	    	}
	    ) ;
	
	    //******************************************************************************************
		poruka = new JLabel( " " );
	  	// The button handlers reference poruka only when clicked, by which time this assignment
	  	// has run.
	  	poruka.setHorizontalAlignment( SwingConstants.CENTER );
	  	poruka.setForeground( Color.red );
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	  	JPanel p1 = new JPanel();
	  	p1.add(poruka,BorderLayout.CENTER);
	
	
		/*
		 * Toolbar
		 *   
		 */
	
		JPanel p = new JPanel();
	    // A JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect and
	    // the buttons appear left to right in add order.
	    p.add(JB_stampa   , BorderLayout.CENTER );
	    p.add(JB_pocetak  , BorderLayout.CENTER );
		p.add(JB_nazad    , BorderLayout.CENTER );
		p.add(JB_help     , BorderLayout.CENTER );
		p.add(JB_trazi    , BorderLayout.CENTER );
		p.add(wcancel     , BorderLayout.CENTER );
		p.add(JB_stampa2  , BorderLayout.CENTER );

		Container contentPane = getContentPane();          
		// Adding jsp again moves it from the center slot it was given earlier to NORTH. That
		// leaves CENTER for the status line and SOUTH for the toolbar.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1 , BorderLayout.CENTER);
		contentPane.add(p  , BorderLayout.SOUTH);
	  	
	  	addWindowListener
	  	(
	  			new WindowAdapter()
				{
	  				public void windowClosing(WindowEvent e) 
	  				{ 
	  				}
				}
	  	);


	}// Konstruktor Mp35p07



	/**
	 * Formats a cell value as day.month.year and right-aligns it. The value must be something
	 * DateFormat.format accepts, such as a Date or Number, or format throws
	 * IllegalArgumentException.
	 */
	static class DateRenderer extends DefaultTableCellRenderer 
	{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() { }

		public void setValue(Object value) 
		{
		    if (formatter==null) 
		    {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment( SwingConstants.RIGHT );
		    }
		    setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment( SwingConstants.RIGHT );
		}
	}// inner class DateRenderer


	/**
	 * Reads one page into a new wbrojac by 8 array, filling rows in query order until the result
	 * set or the page runs out. It returns null if any step throws.
	 */
	public Object[][] getFileStats( String[] args)  // citaj SQL
	{
		try
		{
			Object[][] results = new Object[wbrojac][8];
			Statement stmt_read;
	
			// Copied before the SQL is built, so the current text of the filter field always takes
			// effect.
			sql_filter = w_filter.getText();
	
			// The company condition is followed by sql_where and then sql_filter, both appended as
			// raw text, so each must be blank or start with and. This SQL must match pomrefresh
			// for paging to line up.
			String sql = "select " +
							" t1.poduzece      ,"  +
							" t1.siftrg        ,"  +
							" t1.sifkasa       ,"  +
							" t1.z             ,"  +
							" t1.datz          ,"  +
							" t1.satrac        ,"  +
							" t1.brrac         ,"  +
							" t1.oper          ,"  +
							" t1.status        ,"  +																	
							" t3.nazpart1 "  +
						" from tpluret_nofis t1 " +
						" left join ttrgovin t2 on " +
						"            t2.poduzece = t1.poduzece and " +
						"            t2.siftrg   = t1.siftrg     " +
						" left join tpartner t3 on " +
						"            t3.poduzece = t1.poduzece and " +
						"            t3.sifpart  = t2.sifpart      " +
						" where   t1.poduzece = " + w_poduzece +
						sql_where +
						sql_filter +
						" order by poduzece,siftrg,sifkasa desc ,z desc ,datz desc, brrac desc ";
	
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );
	
			int i = 0;
			int sat = 0;
	
			for(i =0; i<wbrojac; i++)
			{ 
				// Stops at the end of the result, leaving the remaining rows null.
				if (rs.next() == false)
					break;
	
				// poduzece, nazpart1 and the remaining selected columns are not copied; only the
				// eight displayed values are.
				results[i][0] = rs.getString("siftrg");
				results[i][1] = rs.getString("sifkasa");
				results[i][2] = rs.getString("z");	
				try
				{
					// Rearranges a YYYY-MM-DD text by position: characters 0 to 3 give the year, 5
					// to 6 the month, and everything from 8 on the day, giving DD-MM-YYYY. A null
					// or shorter value throws, and the catch stores the placeholder instead.
					String ddd = rs.getString( "datz" );
					String dday = ddd.substring( 8 );
					String dmonth = ddd.substring( 5,7 );
					String dyear = ddd.substring( 0,4 );
					String novi_datum = dday + "-" +  dmonth + "-" + dyear ;
					results[i][3] = novi_datum;
				}
				catch( Exception sqlf )
				{
					results[i][3] = "  .  .    ";
				}
				// satrac holds the time as an hhmmss integer. For 93005: 93005/10000 = 9,
				// (93005/100)%100 = 30 and 93005%100 = 5. The "00" prefix lets StrRight keep two
				// digits, giving 09:30:05.
				sat = Fun.myGetInt( rs,"satrac" );
				results[i][4] = RFormat.StrRight( "00" + sat/10000,2 )+ ":" + RFormat.StrRight( "00" + (sat/100)%100,2 ) + ":" + RFormat.StrRight( "00" + sat%100,2 );
				results[i][5] = rs.getString("brrac");	
				results[i][6] = rs.getString("oper");
				results[i][7] = rs.getString("status");
	
			}
			rs.close();
			stmt_read.close();
			return results;
		}
		catch( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return null;
		}


	} // getFileStats

	/**
	 * Re-runs the listing with the current sql_where and w_filter text and rewrites jt cell by
	 * cell, keeping its wbrojac rows. It needs the constructor to have created jt and w_filter
	 * first, and it needs con to be open.
	 */
	public static void pomrefresh() // osvjezi tablicu
	{
		Statement stmt_read;

		DecimalFormat decimal = new DecimalFormat ( "##,###,##0.00" );

		sql_filter = w_filter.getText();

		try 
	    {

	        String sql = "select " +
							" t1.poduzece      ,"  +
							" t1.siftrg        ,"  +
							" t1.sifkasa       ,"  +
							" t1.z             ,"  +
							" t1.datz          ,"  +
							" t1.satrac        ,"  +
							" t1.brrac         ,"  +
							" t1.oper          ,"  +
							" t1.status        ,"  +																	
							" t3.nazpart1 "  +
						" from tpluret_nofis t1 " +
						" left join ttrgovin t2 on " +
						"            t2.poduzece = t1.poduzece and " +
						"            t2.siftrg   = t1.siftrg     " +
						" left join tpartner t3 on " +
						"            t3.poduzece = t1.poduzece and " +
						"            t3.sifpart  = t2.sifpart      " +
						" where   t1.poduzece = " + w_poduzece +
						sql_where +
						sql_filter +
						" order by poduzece,siftrg,sifkasa desc ,z desc ,datz desc, brrac desc ";
	
			// Passes the full SQL text to Fun.MyDebug before it runs.
			Fun.MyDebug( "---" + sql );
	
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );
	
			int i = 0;
			int sat = 0;
	
			for(i =0; i<wbrojac; i++)
			{ 
				if (rs.next() == false)
				{
					// Rows past the end of the result get four spaces in every column, so values
					// from the previous page do not remain. Unlike getFileStats, the loop uses
					// continue and runs to the last row.
					jt.setValueAt( "    ", i, 0 );
					jt.setValueAt( "    ", i, 1 );
					jt.setValueAt( "    ", i, 2 );
					jt.setValueAt( "    ", i, 3 );
					jt.setValueAt( "    ", i, 4 );
					jt.setValueAt( "    ", i, 5 );
					jt.setValueAt( "    ", i, 6 );
					jt.setValueAt( "    ", i, 7 );
			
					continue;
				};

				jt.setValueAt( rs.getString("siftrg"),i,0 );
				jt.setValueAt( rs.getString("sifkasa"),i,1 );
				jt.setValueAt( rs.getString("z"),i,2 );	
				try
				{
				// Same positional YYYY-MM-DD to DD-MM-YYYY rearrangement as getFileStats, with the
				// same placeholder on failure.
				String ddd = rs.getString("datz");
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
				String novi_datum = dday + "-" +  dmonth + "-" + dyear ;
				jt.setValueAt( novi_datum,i,3 );
				}
				catch(Exception sqlf)
				{
					jt.setValueAt( "  .  .    ",i,3 );
				}
				sat = Fun.myGetInt( rs,"satrac" );
				// Same hhmmss split as getFileStats; for example, 140000 becomes 14:00:00.
				jt.setValueAt( RFormat.StrRight( "00" + sat/10000,2 )+ ":" + RFormat.StrRight( "00" + (sat/100)%100,2 ) + ":" + RFormat.StrRight( "00" + sat%100,2 ) ,i,4 );
				jt.setValueAt( rs.getString("brrac"),i,5 );
				jt.setValueAt( rs.getString("oper"),i,6 );
				jt.setValueAt( rs.getString("status"),i,7 );
			}
			rs.close();
			stmt_read.close();

		}
		catch( Exception sqle )
		{
			// On failure the table keeps whatever rows were already written, and the column setup
			// below still runs.
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		};


		// Repeats the constructor's header renderer, widths and alignments, so both copies must be
		// kept identical.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns(); 
		while( columns.hasMoreElements() )
		   ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);  
	
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
		DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

		TableColumn namecol0 = jt.getColumnModel().getColumn( 0 );
		namecol0.setCellRenderer( renderer_right );
		TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
		namecol1.setCellRenderer( renderer_right );
		TableColumn namecol2 = jt.getColumnModel().getColumn( 2 );
		namecol2.setCellRenderer( renderer_right );
		TableColumn namecol3 = jt.getColumnModel().getColumn( 3 );
		namecol3.setCellRenderer( renderer_center );
		TableColumn namecol4 = jt.getColumnModel().getColumn( 4 );
		namecol4.setCellRenderer( renderer_right );
		TableColumn namecol5 = jt.getColumnModel().getColumn( 5 );
		namecol5.setCellRenderer( renderer_right );
		TableColumn namecol6 = jt.getColumnModel().getColumn( 6 );
		namecol6.setCellRenderer( renderer_right );
		TableColumn namecol7 = jt.getColumnModel().getColumn( 7 );
		namecol7.setCellRenderer( renderer_right );


	} // pomrefresh


	/**
	 * Formats Double cell values with a DecimalFormat pattern, right-aligned. A null shows as
	 * empty, and any non-Double value throws ClassCastException.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer 
	{
		DecimalFormat formatter;

		DecimalRenderer(String pattern) 
		{
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) 
		{
			this.formatter = formatter;
			this.setHorizontalAlignment( SwingConstants.RIGHT );
		}

		public void setValue(Object value) 
		{
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}

	} // inner class DecimalRenderer



	/**
	 * Expects the same seven leading args as the constructor. They are read outside the try, so a
	 * short array throws before anything is shown.
	 */
	public static void main (String[] args) //                                                   M A I N    SQL
	{

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try
		{

			try
			{
				// Settings and the connection are loaded here as well as in the constructor, each
				// with the same undef fallbacks and printed errors.
				IniXml.IniXml();
			}
			catch ( Exception ep )
			{
				ep.printStackTrace();
			}
			helpDirectory    = IniXml.opcije.get( "helpDirectory",    "undef" ); // putanja za help file
			databaseDirectory    = IniXml.opcije.get( "databaseDirectory",    "undef" ); // putanja za bazu
			pdfDirectory         = IniXml.opcije.get( "pdfDirectory",         "undef" ); // putanja za .pdf file
			acrobatpath          = IniXml.opcije.get( "acrobatpath",          "undef" ); // putanja za Acrobat Reader
			dbDriver    = IniXml.opcije.get( "dbDriver",    "undef" ); // driver za bazu
			dbUrl       = IniXml.opcije.get( "dbUrl",       "undef" ); // url za bazu
			dbUser      = IniXml.opcije.get( "dbUser",      "undef" ); // user za bazu
			dbPassword  = IniXml.opcije.get( "dbPassword",  "undef" ); // password za bazu
			
			try
			{
				//vezivanje na bazu
				String databaseDriverName = dbDriver;
				Class.forName(  databaseDriverName  ).newInstance();
				con = DriverManager.getConnection(  dbUrl, dbUser, dbPassword );
			}
			catch( Exception sqle )
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			};
			
			
			// The constructor reads the settings and connects again, replacing the connection just
			// stored in con.
			Mp35p07 tf = new Mp35p07( args );
			tf.addWindowListener( new WindowAdapter() 
			{
				public void windowClosing( WindowEvent e ) 
				{
					try 
					{
						// Closes whichever connection con holds at that moment, printing any
						// failure.
						con.close();
					}
					catch ( Exception sqle )
					{
						sqle.printStackTrace();
						System.out.println( sqle.getMessage() );
					};	
				}
			} );
			
			// The table is already filled by the constructor, so the frame shows the first page as
			// soon as it appears.
			tf.setVisible( true );


		} 
		catch( Exception e ) 
		{
			e.printStackTrace();
	 		System.out.println("Error in main");
		}

   }


}// public class Mp35p07

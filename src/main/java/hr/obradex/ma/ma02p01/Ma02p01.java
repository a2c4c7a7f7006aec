/*
 * Shows one warehouse's goods receipts for a company and year in a read-only table, newest receipt
 * number first and at most 200 rows per page, and offers buttons that open entry, edit, search,
 * print and help screens or create a purchase order from the selected receipt. The constructor
 * reads settings through IniXml, opens the JDBC connection held in con, loads the first page with
 * getFileStats and builds the table and buttons. Paging and search work by setting sql_where and
 * calling pomrefresh, which reloads the rows and reapplies the column setup. KreirajNarudzbu
 * copies the selected receipt into new order tables inside one transaction on the same connection.
 */
package hr.obradex.ma.ma02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ma02p01 extends MyJFrame {
	
	public String w_prghelp = "Ma02p01" ;
	public String helpDirectory="";
	public  String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";  
	public String dbUser="";
	public String dbPassword=""; 
	public String dateFormat="";

	/**
	 * Opened once in the constructor and shared by every query and by KreirajNarudzbu; it is
	 * closed only when the window closes. If opening fails it stays null, and getFileStats then
	 * catches the failure and returns null.
	 */
	public Connection con;
	/**
	 * Row cap for one page, set to 200 in getFileStats; JB_nazad reads the last row of a full page
	 * at index 199.
	 */
	public int wbrojac = 0;
	protected JLabel  poruka;
	
	/**
	 * Raw SQL fragment appended after the fixed WHERE conditions in getFileStats, so it must be
	 * blank or start with " and ...".
	 */
	public String sql_where  = "" ;
	public String sql_filter = "" ;
	public String sql_having = "" ;
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "" ;
	
	/**
	 * Self reference so the anonymous listeners can pass this frame as the parent of dialogs and
	 * child screens.
	 */
	Ma02p01 f1;
	
	JTable jt;
	Vector vnames;
	/**
	 * Model installed by pomrefresh; the table built in the constructor uses its own model until
	 * the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	

	
	/**
	 * args must hold at least seven values in this order: company, level, warehouse, shop, year,
	 * status and operator. Fewer values throw ArrayIndexOutOfBoundsException, and main catches it.
	 */
	public Ma02p01( String[] args ) {
		
		super.setTitle("Primke");
		setSize(800,560 );
		
		f1 = this;
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		// Zatvaranje prozora
		addWindowListener( new WindowAdapter() {
			// Closing the connection first ends the session; any error from that, including a null
			// con, is ignored so the window is still disposed.
			public void windowClosing( WindowEvent e )   
			{
				try {
					con.close();
				} catch( Exception e1 ) {}
				dispose();
			}
		} );

try {
	// Loads the options read below; if loading fails, the stack trace is printed and each get
	// falls back to its default, "N/A" or "dd/MM/yyyy".
	IniXml.IniXml();
}catch (Exception ep) {
	ep.printStackTrace();
}	
		
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");;
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");
		dbUser           = IniXml.opcije.get("dbUser","N/A");
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");
		dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		
		
		try {
		      String databaseDriverName = dbDriver;
		      Class.forName( databaseDriverName ).newInstance();
		      // The driver class is loaded by name from the settings before DriverManager is asked
		      // for a connection.
		      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch( Exception sqle ) { 
		      sqle.printStackTrace();
		      System.out.println( sqle.getMessage() );
		}
		// The first page is loaded with sql_where blank, so it holds the 200 highest receipt
		// numbers for this company, year and warehouse.
		Vector stats=getFileStats();
		
		// The embedded \n is split into two header lines by MultiLineHeaderRenderer, for example
		// "Broj" above "primke".
		vnames = new Vector();
		vnames.add( "Broj\nprimke" );
		vnames.add( "Datum\nprimke" );
		vnames.add( "Broj\ndostavnice" );
		vnames.add( "Datum\ndostavnice" );
		vnames.add( "Šifra" );
		vnames.add( "Naziv\ndobavljača" );
		
		// The six header names must match the six values getFileStats puts into each row, in the
		// same order.
		jt = new JTable( stats, vnames){
			// Vraca false da bi bile sve celije u retku samo za citanje/
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// With auto resize off, the preferred widths set below are used as they are, and a
		// horizontal scroll bar appears when they exceed the window width.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		jt.setSelectionBackground(new Color(221,255,242)); 
		jt.setColumnSelectionAllowed( false );
		jt.setRowSelectionAllowed( true );
		
		JScrollPane jsp = new JScrollPane( jt );
		getContentPane().add( jsp , BorderLayout.CENTER );
		getContentPane().setBounds(75, 90, 800, 800);
		
		Font pomfont = new Font("Dialog", Font.BOLD, 12); 
        jt.getTableHeader().setFont(pomfont); 
		
        //Set header row height and word wrap
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// The same renderer instance is shared by every column header.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		
		
		// Postavi širinu kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);  
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);  
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);  
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);  
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);  
		jt.getColumnModel().getColumn(5).setPreferredWidth(310); 
		 
			
		// POSTAVI RENDERERE
		DecimalFormat broj = new DecimalFormat("#####0");
		// Integer and text columns are right-aligned by ColorDecimalRenderer, both dates go
		// through DateRenderer, and the supplier name uses the plain left-aligned renderer.
		ColorCellRenderer   renderer_left  = new ColorCellRenderer();
		        renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer( broj );
		        decimal_right.setHorizontalAlignment( SwingConstants.RIGHT );
		DateRenderer renderer_date  = new DateRenderer();
		             renderer_date.setHorizontalAlignment( SwingConstants.CENTER );


		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer( decimal_right );
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer( renderer_date );
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer( decimal_right );
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer( renderer_date );
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer( decimal_right );
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer( renderer_left );

		
		JButton JB_unos   = new JButton("Unos" );
		JButton JB_ispravak   = new JButton("Ispravak" );
		JButton JB_help   = new JButton(Fun.Convert( "Pomo}") );
		JButton JB_pocetak= new JButton(Fun.Convert("Po~etak") );
		JButton JB_nazad  = new JButton(Fun.Convert( "Nazad" ) );
		JButton JB_izlaz  = new JButton(Fun.Convert( "Izlaz" ) );
		JButton JB_stampa = new JButton(Fun.Convert( "[tampa" ) );
		JButton JB_trazi  = new JButton(Fun.Convert( "Tra`i" ) );

		// The button is built from two stacked labels so that its caption shows on two lines
		// inside the fixed 100 by 40 size.
		JButton JB_narudzba = new JButton();
		JB_narudzba.setLayout(new BorderLayout());
		JLabel n1 = new JLabel("Kreiraj");
		JLabel n2 = new JLabel("narudžbu");
		n1.setHorizontalAlignment( SwingConstants.CENTER );
		n2.setHorizontalAlignment( SwingConstants.CENTER );
		JB_narudzba.add("North",n1);
		JB_narudzba.add("South",n2);
		JB_narudzba.setPreferredSize(new Dimension(100,40));

		JB_unos.setMnemonic('u');
		JB_ispravak.setMnemonic('i');
		JB_help.setMnemonic('p');
		JB_trazi.setMnemonic('t');
		JB_narudzba.setMnemonic('k');
	
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String [] par = { "","","","","","","","","" } ;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ma02p01_1" ;
				// par[6] first names the target screen for the permission check; only after
				// approval is it overwritten with the operator.
				if (Autorizacija.Autorizacija( par )) {
					try{
						// For new entry par[7] is "0" because no receipt exists yet, and par[8]
						// "I" marks insert mode for Ma02p01_1.
						par[6] = w_operater;
						par[7] = "0";
						par[8] = "I";
						Ma02p01_1.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						jt.clearSelection();
					} catch(Exception ep){ep.printStackTrace(); } ;
				}	else {
					Fun.Greska(f1);
				}
			} 
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				int yk=jt.getSelectedRow();

				String [] par = { "","","","","","","","","","","","","" } ;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ma02p01_1" ;
				if (Autorizacija.Autorizacija( par )) {
					try{
						if (yk > -1) {
							// Ima selektiranu primku. Prebacuje se u Ma02p01_1.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert( "" ));
								
							par[6] = w_operater;
							// convertColumnIndexToView maps model column 0, the receipt number, to
							// its current view position, so the lookup still works if the user has
							// dragged columns around.
							par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim();
							par[8] = "U";

							Ma02p01_1.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
							jt.clearSelection();
						} else {
							// Nije selektirana primka.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert( "Selektiraj primku za ispravak" ));
						}
					} catch( Exception ep ){  ep.printStackTrace(); } ;
				}	else {
						Fun.Greska(f1);
				}
			}
			
			});

		
		
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The receipt number in row 199, the last row of a full page, is appended
					// directly after "<= 0", so 1050 yields " and t1.bropri <= 01050". That row
					// therefore appears again at the top of the next page. With fewer than 200
					// rows getValueAt throws, the empty catch swallows the exception, and the page
					// stays as it is.
					sql_where = " and t1.bropri <= 0" + jt.getValueAt(199,jt.convertColumnIndexToView(0)).toString().trim();
					pomrefresh() ;
					} catch(Exception e) {};
				}	
			});
	
		
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// A blank filter returns to the first page of the newest receipts.
					sql_where = "  " ;
					pomrefresh() ;
				} catch(Exception e) { e.printStackTrace(); };
			}	
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String [] par = { "","","","","","","" } ;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ma02p01_2" ;
				if (Autorizacija.Autorizacija( par )) {
					try{
							Ma02p01_2.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
					} catch(Exception ep){ep.printStackTrace(); } ;
				}	else {
					Fun.Greska(f1);
				}
			} 
		});

		
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Sends a window-closing event instead of calling dispose, so the closing listener
				// also closes the connection.
				f1.dispatchEvent(new WindowEvent(f1,WindowEvent.WINDOW_CLOSING));
			}	
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				int yk=jt.getSelectedRow();

				String [] par = { "","","","","","","","","","","","","" } ;
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Printing is authorised under the same screen name as search, "Ma02p01_2".
				par[6] = "Ma02p01_2" ;
				if (Autorizacija.Autorizacija( par )) {
					try{
						// With a selected row, Ma02p01_101 gets that receipt number in both par[7]
						// and par[8]; with no selection, Ma02p01_100 is opened with par[7] and
						// par[8] left empty.
						if (yk > -1) {
							// Ima selektiranu primku. 
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim();
							par[8] = par[7] ;
	
							Ma02p01_101 myprg = new Ma02p01_101(par);
								try{ myprg.wait(100);
								} catch (Exception e) {};
							
							
							jt.clearSelection();
						} else {
							// Nije selektirana primka. 
							Ma02p01_100.main(par );
						}
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					} catch(Exception ep){ep.printStackTrace(); } ;
				}	else {
						Fun.Greska(f1);
				}
			} 
		});
		
		
		

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The help document path is the configured help directory plus the screen name
				// w_prghelp with ".pdf" added, for example helpDirectory/Ma02p01.pdf.
				String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" } ;
				try {
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace();}
			}
		});

		JB_narudzba.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk=jt.getSelectedRow();
				try {
					poruka.setForeground(Color.green.darker());	
					poruka.setText(Fun.Convert(" "));
					if (yk > -1) {
					   	// Nothing is written until the user confirms the dialog; declining leaves
					   	// both the table and the message unchanged.
					   	if (Fun.DaNeDialog(f1,"Stvarno želite kreirati novu narudžbu\nna osnovu primke br. "+jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim()+" ?")) {
									String odg=KreirajNarudzbu(jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim());
									poruka.setText(odg);
									jt.clearSelection();
					   	}
					} else {
						// Nije selektirana primka. 
						poruka.setText("Odaberi primku za pretvorbu") ;
					}
				} catch (Exception ep){ ep.printStackTrace();
				// A failure from KreirajNarudzbu arrives as a BMException whose message already
				// contains the database error, and it is shown in a dialog.
				Fun.ErrDialog(f1,ep.getLocalizedMessage());
				}
				
				
	
			} 
		});
		
		
		// This status line sits between the table and the buttons, and the handlers reuse it for
		// prompts and results.
		poruka= new JLabel(" ");
		poruka.setHorizontalAlignment( SwingConstants.CENTER );
		poruka.setForeground(Color.red);
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
		
		
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		 
		JPanel p  = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraints have no effect and
		// the buttons line up in the order they are added.
		p.add(JB_unos, BorderLayout.CENTER );
		p.add(JB_ispravak, BorderLayout.CENTER );
		p.add(JB_pocetak, BorderLayout.CENTER );
		p.add(JB_nazad, BorderLayout.CENTER );
		p.add(JB_izlaz, BorderLayout.CENTER );
		p.add(JB_stampa, BorderLayout.CENTER );
		p.add(JB_trazi, BorderLayout.CENTER );
		p.add(JB_help, BorderLayout.CENTER );
		p.add(JB_narudzba, BorderLayout.CENTER );

		Container contentPane = getContentPane();
		          // Adding jsp again moves it from CENTER to NORTH, leaving CENTER free for the
		          // message panel.
		          contentPane.add(jsp, BorderLayout.NORTH);
				  contentPane.add(p1, BorderLayout.CENTER);
				  contentPane.add(p, BorderLayout.SOUTH);
				  
		Fun.center( this );
	}

	
	/**
	 * Runs the receipt query with company, year and warehouse bound as integers through
	 * Fun.Str2Int and sql_where spliced in before the ordering. Each row becomes a Vector of
	 * receipt number, receipt date, delivery note number, partner code and partner name; the left
	 * join keeps receipts without a matching partner. Any exception is printed and null is
	 * returned.
	 */
	public  Vector getFileStats() { 
	      try {
	         String sql = 
	               " select  " +
	               "        	t1.bropri , " +
	               "       	t1.datpri , " +
	               "       	t1.brdost , " +
	               "       	t1.datdost , " +
	               "       	t1.sifpart , " +
	               "       	t2.nazpart1 " +
	               " from m_tprigla t1 " +
	               " left join m_tpartner t2 on " +
	               "          t2.poduzece=t1.poduzece and " +
	               "          t2.sifpart =t1.sifpart  " +
	               " where  " +
	               "         t1.poduzece = ? " +
	               "   and t1.godpri   = ? " +
	               "   and t1.sifskla  = ? " ;
	        
	        // Descending order by receipt number is what makes the 200-row cap a page of the
	        // newest receipts, and what the JB_nazad paging relies on.
	        sql = sql + sql_where + " order by t1.bropri desc" ;
	        PreparedStatement stmt_read  = con.prepareStatement( sql );
	        stmt_read.setInt( 1, Fun.Str2Int(w_poduzece) );
	        stmt_read.setInt( 2, Fun.Str2Int(w_godina) );
	        stmt_read.setInt( 3, Fun.Str2Int(w_skladiste) );
	        ResultSet rs = stmt_read.executeQuery();

	        Vector results = new Vector();
		    Vector red  = null;
		          int i = 0;
		          wbrojac = 200 ;
		    while (i < wbrojac) { 
		       // The loop stops at whichever comes first, the end of the result set or the 200-row
		       // cap.
		       if (!rs.next()) {
		          break;
	           }	
		       red=new Vector();
		       red.add( new Integer( Fun.myGetInt(rs,"bropri")) );
		       red.add( Fun.myGetDate(rs,"datpri"));
		       red.add( Fun.myGetString(rs,"brdost").trim() );
		       red.add( Fun.myGetDate(rs,"datdost") );
			   red.add( new Integer(Fun.myGetInt(rs,"sifpart") ));
		       red.add( Fun.myGetString(rs,"nazpart1").trim() );
		       results.add( red );
		       i += 1;
		    } // while
		    rs.close();
		    stmt_read.close();
		    return results;

	      } catch( Exception sqle ) { 
	        sqle.printStackTrace();
	        System.out.println( sqle.getMessage() );
	        return null;
	      }
	}  // getFileStats

	
	
	/**
	 * Turns receipt sbropri into a new purchase order whose number is taken from the counter row
	 * in tbroj for document type 393 and oj 0. All four statements run in one transaction; any
	 * failure, including a missing counter row, is rolled back and rethrown as a BMException
	 * carrying the original message. Example: with counter 57, order 57 is created and the counter
	 * is set to 58.
	 */
	public String KreirajNarudzbu(String sbropri) throws BMException {
		String odg="" ;
		int bropri=0;
		int brnar=0;

		try {  
			bropri=Fun.Str2Int(sbropri);
    		// Auto-commit stays off until the final commit, or until the catch restores it after a
    		// rollback.
    		con.setAutoCommit(false);
    		
    		// FOR UPDATE locks the counter row until commit or rollback, so two concurrent
    		// conversions cannot take the same order number.
    		String sql = "select broj from tbroj where " +
	        		     "       poduzece = ? " +
	        		     "   and godina   = ? " +
	        		     "   and oj       = " + 0      +
	        		     "   and sifdok   = " + 393    +
	        		     " for update" ;
    		PreparedStatement stmt_read  = con.prepareStatement( sql );
    		stmt_read.setInt( 1, Fun.Str2Int(w_poduzece) );
    		stmt_read.setInt( 2, Fun.Str2Int(w_godina) );
    		ResultSet rs = stmt_read.executeQuery();
    		if (rs.next()) {
    			// The stored value is used as the new order number as it is; it is advanced only
    			// at the end.
    			brnar = Fun.myGetInt( rs, 1 );	
    			

    		} else {
    			 	// This exception is caught by the method's own catch, so the caller sees it
    			 	// wrapped in the general order-creation message.
    			 	throw new BMException ("Brojač narudžbi MA (393) nije prijavljen\n");
    		}
    		
    		rs.close();
    		stmt_read.close();
    		
    		PreparedStatement stmt ; 
    		// Copies every item line of the receipt into order items under the new number, with
    		// today's date; the line number brstapri becomes brstanar.
    		stmt = con.prepareStatement("insert into m_tnarsta " +
    			    " ( poduzece, " +
    			    "   godnar, " +
    			    "   sifskla, " +
    		    	"   bronar, " +
    			    "   brstanar, " +
    			    "   sifart, " +
    			    "   kolula, " +
    			    "   nabcije, " +
    			    "   datnar, " +
    			    "   sifradj " +
    			    " ) " +
				    " select " +
				    "   poduzece, " +
				    "   godpri, " +
				    "   sifskla, " +
				    "   " + brnar +", " +
				    "   brstapri, " +
				    "   sifart, " +   
				    "   kolula, " +   
				    "   nabcije, " +
				    "   CURRENT_DATE, " +
				    "   sifradj " +
				    " from m_tprista " +
				    " where " +
				    "     poduzece=? " +
				    " and godpri=? " +
				    " and sifskla=? " +
				    " and bropri=" + bropri   );				
    		stmt.setInt( 1, Fun.Str2Int(w_poduzece) );
    		stmt.setInt( 2, Fun.Str2Int(w_godina) );
    		stmt.setInt( 3, Fun.Str2Int(w_skladiste) );
    		stmt.executeUpdate();
    		stmt.close();
    		    
    		// Creates the order header from the receipt header with the same partner, today's date
    		// for datnar and sysdat, and a comment naming the source receipt.
    		stmt = con.prepareStatement("insert into m_tnargla " +
    			    " ( poduzece, " +
    			    "   godnar, " +
    			    "   sifskla, " +
    		    	"   bronar, " +
    			    "   datnar, " +
    			    "   sifpart, " +
    			    "   sysdat, " +
    			    "   komentar " +
    			    " ) " +
				    " select " +
				    "   poduzece, " +
				    "   godpri, " +
				    "   sifskla, " +
				    "   " + brnar +", " +
				    "   CURRENT_DATE, " +
				    "   sifpart, " +   
				    "   CURRENT_DATE, " +   
				    "   'Po primci broj " + bropri +"'" +
				    " from m_tprigla " +
				    " where " +
				    "     poduzece=? " +
				    " and godpri=? " +
				    " and sifskla=? " +
				    " and bropri=" + bropri   );				
    		stmt.setInt( 1, Fun.Str2Int(w_poduzece) );
    		stmt.setInt( 2, Fun.Str2Int(w_godina) );
    		stmt.setInt( 3, Fun.Str2Int(w_skladiste) );
    		stmt.executeUpdate();
    		stmt.close();
    		
    		// Replaces each new item's price with the price from the most recent receipt line, by
    		// datpri, for the same company, warehouse and article. The subquery does not filter on
    		// year, so the newest receipt of any year is used.
    		stmt = con.prepareStatement("update m_tnarsta " +
				" set nabcije = " +
				"   (select m_tprista.nabcije " +
				"   from m_tprista " +
				"   where " +
				"     m_tprista.poduzece=m_tnarsta.poduzece " +
				" and m_tprista.sifskla=m_tnarsta.sifskla " +
				" and m_tprista.sifart=m_tnarsta.sifart " +
				" order by m_tprista.datpri desc " + 
				" limit 1) " +
				"where " +
				"     m_tnarsta.poduzece=? " +
				" and m_tnarsta.godnar=? " +
				" and m_tnarsta.sifskla=? " +
				" and m_tnarsta.bronar=" + brnar );				
    		stmt.setInt( 1, Fun.Str2Int(w_poduzece) );
    		stmt.setInt( 2, Fun.Str2Int(w_godina) );
    		stmt.setInt( 3, Fun.Str2Int(w_skladiste) );
    		stmt.executeUpdate();
    		stmt.close();
    		
    		// This update filters on oj = 0, as the locking select does, so the counter row that
    		// was read is the one advanced.
    		stmt = con.prepareStatement( "update tbroj " +
        		        " set broj = ? " +
        		        " where poduzece  = ? " +
        		        "   and godina    = ? " +
        		        "   and oj        = " + 0 +
        		        "   and sifdok    = "  + 393
        		);
        		// Advancing the counter is the last write, so a failure anywhere earlier leaves
        		// the counter untouched after the rollback.
        		stmt.setInt(1, brnar + 1 );
        		stmt.setInt(2, Fun.Str2Int(w_poduzece) );
        		stmt.setInt(3, Fun.Str2Int(w_godina) );
        		stmt.executeUpdate();
        		con.commit();
        		con.setAutoCommit(true);		
    		
    		
    		
    		odg="Primka "+bropri+" uspješno pretvorena u narudžbu br: "+brnar+"." ;
		return odg ;
		} catch (Exception sqle) {
			// Each step is in its own try so that a failed rollback cannot stop auto-commit from
			// being restored or stop the BMException from being thrown.
			try {con.rollback();} catch(Exception e){}
			try {con.setAutoCommit(true);} catch(Exception e){}
			throw  new BMException("Greška kod kreiranja narudžbe\n"+sqle.getMessage()  );
		}
}


	/**
	 * Reloads rows with the current sql_where. JTable.setModel rebuilds the columns from the
	 * model, which drops the header renderers, widths and cell renderers, so all of them are
	 * applied again here in the same way as in the constructor.
	 */
	public void pomrefresh() {
		String [] par = { "","","","","","","" } ;
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom=getFileStats();
		_model.setDataVector( pom,vnames );
		jt.setModel( _model );

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);  
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);  
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);  
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);  
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);  
		jt.getColumnModel().getColumn(5).setPreferredWidth(310); 
		 
			
		// POSTAVI RENDERERE
		DecimalFormat broj = new DecimalFormat("#####0");
		ColorCellRenderer   renderer_left  = new ColorCellRenderer();
		        renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer( broj );
		        decimal_right.setHorizontalAlignment( SwingConstants.RIGHT );
		DateRenderer renderer_date  = new DateRenderer();
		             renderer_date.setHorizontalAlignment( SwingConstants.CENTER );


		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer( decimal_right );
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer( renderer_date );
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer( decimal_right );
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer( renderer_date );
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer( decimal_right );
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer( renderer_left );

		

		// Clears any selection left over from the old rows, so the edit, print and order buttons
		// do not act on a row that no longer holds the same receipt.
		jt.clearSelection();

	}
	
	
    
    
	/**
	 * Adds nothing to DefaultTableCellRenderer; it only serves as the common base class of the two
	 * renderers below.
	 */
	class ColorCellRenderer 
    extends DefaultTableCellRenderer 
	{
    public ColorCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column) {
        Component pt = super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);
        return pt;
     }
   }

	class ColorDecimalRenderer 
	extends ColorCellRenderer
	{
	
   		DecimalFormat formatter;
	
   		/**
   		 * Convenience constructor that builds the DecimalFormat from a pattern and then delegates
   		 * to the DecimalFormat constructor.
   		 */
   		ColorDecimalRenderer(String pattern) {
   			this(new DecimalFormat(pattern));
   		}
	
   		ColorDecimalRenderer(DecimalFormat formatter) {
   			super();
   			this.formatter = formatter;
   			setHorizontalAlignment( SwingConstants.RIGHT );
   		}

   		/* When we set the value, we'll set it in terms of our formatter. We
   		   use the text value of the label to hold the string representation. */
   		public void setValue(Object value) {
   			
   			if (value == null) {
   				setText("");
   			} else if (value instanceof Integer) {
   				// Integers are formatted with the pattern and get a trailing space so
   				// right-aligned numbers keep a gap from the cell border; with "#####0", 1234 shows
   				// as "1234 ".
   				setText(formatter.format(((Integer)value).intValue())+" ");
   			} else {
   				// Non-integer values, such as the text delivery note number in column 2, are shown
   				// as their toString plus the same trailing space.
   				setText(value.toString()+" ");
   			}
   		}
	}
	 
	class DateRenderer 
	extends ColorCellRenderer
	{
   		/**
   		 * Initialised here, so the fallback in setValue runs only if formatter has been set to
   		 * null.
   		 */
   		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy") ;
	
   		/** Creates a new instance of DateRenderer */
   		public DateRenderer() { 
   		}
	
   		
	
   		public void setValue(Object value) {
   			
			if (formatter==null) {
   				formatter = DateFormat.getDateInstance();
   				setHorizontalAlignment( SwingConstants.CENTER );
   			}
   			// Null shows as an empty cell; any other value is passed to DateFormat.format, which
   			// accepts Date and Number values and throws IllegalArgumentException for other types.
   			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment( SwingConstants.CENTER );
	
   		}
	}
	
	
	/**
	 * Entry point: the command-line arguments go straight to the constructor, which needs at least
	 * seven of them.
	 */
	public static void main(String args[]) {
		try {
			Ma02p01 tf = new Ma02p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	

	
	
	
}

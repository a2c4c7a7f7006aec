/*
 * Builds a Swing window listing retail stock valuation per article: quantity, stored value, price,
 * quantity times price, and the difference between the stored and computed values. main copies
 * twelve positional arguments into static fields, reads settings through IniXml, opens the shared
 * JDBC connection and then builds the frame. The constructor fills up to 200 rows through
 * getFileStats. Paging buttons change sql_where and call pomrefresh, which rewrites the same
 * static table in place. The print button hands the same parameter layout to Mp39p03_6.main, and
 * closing the frame closes the connection.
 */
package hr.obradex.mpvp.mp39p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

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

public class Mp39p03 extends MyJFrame  {

	public static  String w_prghelp = "Mp39p03" ;
	public static  String helpDirectory = "";
	public static  String databaseDirectory = "";
	public static  String sNameOfPdf = "";
	public static  String acrobatpath = "";
	public static  String pdfDirectory = "";
	public static  String dbDriver = "";
	public static  String dbUrl = "";
	public static  String dbUser = "";
	public static  String dbPassword = "";
	public static  Connection con;
	/**
	 * Row capacity of one page; both loaders set it to 200 before reading, and pomrefresh also
	 * uses it to know how many trailing rows to blank.
	 */
	public static  int wbrojac =  0;
	/**
	 * Status line shared by the button handlers; it is created near the end of the constructor,
	 * after the listeners are registered but before any of them can fire.
	 */
	protected static JLabel poruka;

	// dohvat
	public static  String sql_where = "" ; 
	/**
	 * Both strings are spliced verbatim into the WHERE clause just before ORDER BY, so each must
	 * be blank or begin with its own " and ...".
	 */
	public static  String sql_filter = "" ; 

	// parametri
	public static  String w_poduzece = "0" ; 
	public static  String w_nivo = "0" ; 
	public static  String w_skladiste = "0" ; 
	public static  String w_trgovina = "0" ; 
	public static  String w_godina = "0" ; 
	public static  String w_status = "0" ; 
	public static  String w_operater = "" ; 
	// ulazni parametri
	public static  String w_sifartod = "" ; 
	public static  String w_sifartdo = "" ; 
	public static  String w_datumod = "" ; 
	public static  String w_sumirati = "" ; 
	public static  String w_limit = "" ; 
	// interne varijable
	public static  String w_prvi = "" ; 
	/**
	 * First and last sifart of the most recent load, written by both getFileStats and pomrefresh.
	 */
	public static  String w_zadnji = "" ; 


	JFrame f1;
static JTable jt;
/**
 * Seven headers; because JTable takes its column count from this array, only columns 0 to 6 of the
 * nine-wide row arrays are shown.
 */
String[]  titles = {
		Fun.Convert("Sifart"), 
		Fun.Convert("Naziv artikla"),
		Fun.Convert("Stanje \n Zaliha"),
		Fun.Convert("Vrijednost \n  Zaliha"),
		Fun.Convert("Cijena"), 
		Fun.Convert("Kol*cije"), 					
		Fun.Convert("Razlika \n Vrijednosti")};				          					          

static DefaultTableModel _model = new DefaultTableModel() ;


public Mp39p03(String[] args) 
{
	super.setTitle("Elaborat zaliha MP");

	// Every key missing from the settings comes back as "N/A", which later shows up as a failing
	// driver load or connection rather than as an error here.
	new IniXml();
	try {
		IniXml.IniXml(); 
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	//Sto se pamti za Mp39p03
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
	dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
	dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
	dbUser = IniXml.opcije.get("dbUser", "N/A") ;
	dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;


	// Opens a connection and assigns it to the static con that getFileStats uses a few lines
	// below; a failure is only printed, so the query step then fails and is printed in turn.
	try {
		String databaseDriverName = dbDriver;

		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,
				dbUser,
				dbPassword);

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	}         	



	// Does nothing on close; the listener that closes con is added by main.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		}
	} );

	Object results[][] = null ; 
	// args[7] and args[8] bound the article range for this first load; main has already copied the
	// same values into w_sifartod and w_sifartdo, which pomrefresh uses instead.
	results = getFileStats(args);

	jt = new JTable(results,titles);        

	DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00");


	// jt is static so that pomrefresh, itself static, writes into this instance; this table
	// replaces the one built two lines above.
	jt = new JTable(results,titles);
   	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);   	
   	jt.setColumnSelectionAllowed( false );
 
	JScrollPane jsp = new JScrollPane(jt); 	                        	
	getContentPane().add(jsp, "Center");

	getContentPane().setBounds(75,90, 800, 800);

	
	Font pomfont   = new Font( "Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
   	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	// Puts the multi-line renderer on every column so that the "\n" in the titles can split each
	// header.
	Enumeration columns = jt.getColumnModel().getColumns();
	while(columns.hasMoreElements()) {
		((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	}

   	// pomrefresh repeats these widths and renderers after each reload, so any change here must be
   	// made there as well.
   	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
   	jt.getColumnModel().getColumn(1).setPreferredWidth(270);
   	jt.getColumnModel().getColumn(2).setPreferredWidth(105);
   	jt.getColumnModel().getColumn(3).setPreferredWidth(105);
   	jt.getColumnModel().getColumn(4).setPreferredWidth(105);
   	jt.getColumnModel().getColumn(5).setPreferredWidth(105);
   	jt.getColumnModel().getColumn(6).setPreferredWidth(105);


	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
  
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  
	TableColumn namecol = null;

	// Sifart
	namecol = jt.getColumnModel().getColumn(0);
	namecol.setCellRenderer(renderer_right);        
	// Naziv
	namecol = jt.getColumnModel().getColumn(1);
	namecol.setCellRenderer(renderer_left);        

	// stanje
	namecol = jt.getColumnModel().getColumn(2);
	// Columns 2 to 6 hold Double values and are formatted with the same pattern; for example,
	// 1234567.5 is shown as 1,234,567.50 with English-style symbols.
	namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
	// vrijednost
	namecol = jt.getColumnModel().getColumn(3);
	namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
	// cijena
	namecol = jt.getColumnModel().getColumn(4);
	namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
	// vrijednost
	namecol = jt.getColumnModel().getColumn(5);
	namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
	// razlika
	namecol = jt.getColumnModel().getColumn(6);
	namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         

	JButton JB_unos = new JButton("Unos inv.");		        	
	JB_unos.setMnemonic(KeyEvent.VK_N);	
	JButton JB_ispravak = new JButton("Ispravak");		        	
	JB_ispravak.setMnemonic(KeyEvent.VK_I);	


	JButton JB_help = new JButton(Fun.Convert("Pomo}")); 		        	
	JB_help.setMnemonic(KeyEvent.VK_H);	
	
	JButton JB_pocetak = new JButton(Fun.Convert("Po~etak")); 		        	
	JButton JB_nazad   = new JButton(Fun.Convert("Nazad")); 		        	
	
	JButton JB_trazi   = new JButton(Fun.Convert("Tra`i")); 		        	

	JButton JB_stampa  = new JButton(Fun.Convert("[tampa")); 		        	

	// This later call replaces the VK_H mnemonic, so the help button responds to P.
	JB_help.setMnemonic(KeyEvent.VK_P);	
	

	JB_unos.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {


			// povratak za unos
			String[] par = { "", "", "", "", "", "", "", "", ""};

			// Indices 0 to 5 carry the context fields in the same order that main reads args[0] to
			// args[5].
			par[0] = w_poduzece; 
			par[1] = w_nivo;        	   
			par[2] = w_skladiste;        	   
			par[3] = w_trgovina;       
			par[4] = w_godina;      	   
			par[5] = w_status;   
			par[6] = "Mp39p03_1";	



			try {       	   

				// par[6] ends up holding the operator; the literal assigned above is overwritten.
				par[6] = w_operater;        	   

				poruka.setForeground(Color.red);   			       	            		     
				poruka.setText(Fun.Convert(""));   			       	            		     

			} // try           	       	    
			catch (Exception ep) {
				ep.printStackTrace();              
			}  
		}
	});

	JB_ispravak.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) 
		{
			// getSelectedRow returns -1 when nothing is selected, which selects the prompt branch
			// below.
			int       yk = jt.getSelectedRow();

			// povratak za ispravak
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", ""};

			par[0] = w_poduzece; 
			par[1] = w_nivo;        	   
			par[2] = w_skladiste;        	   
			par[3] = w_trgovina;       
			par[4] = w_godina;      	   
			par[5] = w_status;   
			par[6] = "Mp39p03_2";	

			
			try {       	   

	           	if ( yk > -1 ) {

	           	par[6] = w_operater;        	   

 				// cijela traka
				par[7] = jt.getValueAt(yk, 0).toString();				
				par[8] = jt.getValueAt(yk, 1).toString(); 				
				par[9] = jt.getValueAt(yk, 2).toString(); 				
				par[10] = jt.getValueAt(yk, 3).toString(); 																			

					poruka.setForeground(Color.red);   			       	            		     
					poruka.setText(Fun.Convert(""));   			       	            		     
				} else {	                       	      	                                                 
					poruka.setForeground(Color.red);   			       	            		     
					poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
				}


			} // try           	       	    
			catch (Exception ep) {
				ep.printStackTrace();              
			}               	      
			

		} // actionPerformed
	});      	           

	JB_nazad.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {

			String pom = "" ; 

			try{

				// Takes the article code in the last of the 200 rows and restarts the list from
				// it, so that code shows again as the first row of the new page; if that row is
				// blank, toString throws before sql_where changes and the view stays as it was.
				pom = " and t2.sifart >= "+jt.getValueAt(199, 0).toString().trim();
				sql_where = pom ; 
				pomrefresh();

			}        // try
			catch(Exception e){
				e.printStackTrace();
			}
		}
	});      	           

	JB_pocetak.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {

			try{

				// Blanking sql_where leaves only the w_sifartod to w_sifartdo range, so the reload
				// starts again from the start of that range.
				sql_where = "  ";
				pomrefresh();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	});      	           

	JB_trazi.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event)
		{
			String[] par = { "", "", "", "", "", "", "", "", ""};

			par[0] = w_poduzece; 
			par[1] = w_nivo;        	   
			par[2] = w_skladiste;        	   
			par[3] = w_trgovina;       
			par[4] = w_godina;      	   
			par[5] = w_status;   
			par[6] = "Mp39p03_3";	
																				
			try
			{       	   
				par[6] = w_operater;        	   

				poruka.setForeground(Color.red);   			       	            		     
				poruka.setText(Fun.Convert(""));   			       	            		     

			} // try           	       	    
			catch (Exception ep)
			{
				ep.printStackTrace();              
			}  
		}
	});      	           

	JB_stampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {


			String[] par = { "", "", "", "", "", "", "", "", "", "", "", ""};

			par[0] = w_poduzece; 
			par[1] = w_nivo;        	   
			par[2] = w_skladiste;        	   
			par[3] = w_trgovina;       
			par[4] = w_godina;      	   
			par[5] = w_status;   
			par[6] = "Mp39p03_4";	



			try {       	   

				// Fills all twelve slots in the same order main expects, so Mp39p03_6.main
				// receives the same positional layout as this class.
				par[6] = w_operater;        	   
				par[7] = w_sifartod ;
				par[8] = w_sifartdo;
				par[9] = w_datumod;
				par[10] = w_sumirati;
				par[11] = w_limit;

				Mp39p03_6 myprg = new Mp39p03_6();

				myprg.main(par);

				poruka.setForeground(Color.red);   			       	            		     
				poruka.setText(Fun.Convert(""));   			       	            		     

			} // try           	       	    
			catch (Exception ep) {
				ep.printStackTrace();              
			}  
		}
	});      	           


	JB_help.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {


			// Help is a PDF named after w_prghelp in the configured help directory, passed to
			// Fun.run.
			String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };

			try 	                        	
			{
				Fun.run(ppp);
			}        // try
			catch(Exception e){
				e.printStackTrace();
			}
		}
	});      	           
		

	// podnozje
	poruka = new JLabel(" ");
	// Starts as a single space so the label keeps its height before any message is set.
	poruka.setHorizontalAlignment(SwingConstants.CENTER);		
	poruka.setForeground(Color.red);  
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));   
	JPanel p1   = new JPanel();       		       	
	p1.add(poruka, "Center");	


	JPanel p = new JPanel();		

	p.add(JB_help, "Center");
	p.add(JB_pocetak, "Center");
	p.add(JB_nazad, "Center");
	p.add(JB_stampa,"Center");
	
	
	Container contentPane = getContentPane();

	// Adding jsp again under North moves it out of Center, because a component has only one
	// parent; the message panel then takes Center and the buttons take South.
	contentPane.add(jsp, "North");
	contentPane.add(p1, "Center");		        
		
	contentPane.add(p, "South");

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		}
	}
	);		

} //Mp39p03


/**
 * Formats cell values as dd.MM.yyyy, right-aligned; the fallback to the default date instance runs
 * only if formatter has been set to null.
 */
static class DateRenderer extends DefaultTableCellRenderer {
	  DateFormat formatter = new SimpleDateFormat( "dd.MM.yyyy" );
	  
	  public DateRenderer() { super(); }

	  public void setValue(Object value){
	    if (formatter==null) {
	      formatter = DateFormat.getDateInstance();
	      this.setHorizontalAlignment( SwingConstants.RIGHT );	
	    }
	    // A null cell shows as empty text; a non-null value must be something DateFormat.format
	    // accepts, such as a java.util.Date.
	    setText( (value==null) ? "" : formatter.format(value) );
		this.setHorizontalAlignment( SwingConstants.RIGHT );	
	}
}


// priprema podataka za prikaz
public Object[][] getFileStats(String[] args) {



	try 
	{
		String sql = "" ; 
			
		// Joins stock (t2), articles (t3) and prices (t1) on company, article code and shop;
		// vrizal1 is kolzal times cijena1, so 10 units at 2.50 give 25.00.
		sql = " select                 "
					+"\tt2.sifart   , "
					+"\tt2.kolzal   , "
					+"\tt2.vrizal   , "
					+"\tt3.nazart   , "
					+"\tt1.cijena1  , "
					+"\t(t2.kolzal*  "
					+" t1.cijena1) as vrizal1  " 
					+" from tzalihe_mp t2 , tartikli t3, tcijene t1 " 
					+" where   t3.poduzece = ? "
					+"   and   t3.sifart   = t2.sifart "
					+"   and   t2.poduzece = ? "
					+"   and   t2.godzal   = ? "
					+"   and   t2.siftrg   = ? "
					+"   and   t2.sifart  between " 
					+" ? and ? "
					+"   and   t1.poduzece = t2.poduzece   "
					+"   and   t1.sifart   = t2.sifart   "
					+"   and   t1.siftrg = t2.siftrg  "
					+sql_where
					+sql_filter
					+" order by t2.sifart asc";
	
		Fun.MyDebug(sql);
			
		// Only the six ? slots are bound as parameters; sql_where and sql_filter are already part
		// of the text.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_poduzece);
		stmt_read.setString(3, w_godina);
		stmt_read.setString(4, w_trgovina);
		// The range comes from args[7] and args[8], so the caller must pass an array of at least
		// nine elements.
		stmt_read.setString(5, args[7]);
		stmt_read.setString(6, args[8]);
            
		ResultSet rs = stmt_read.executeQuery();
		wbrojac = 200 ; // najvise 200 redaka
		Object[][] results = new Object[wbrojac][9];
		
		int i = 0;
		double p_kolzal = 0; 
		double p_vrizal = 0; 
		double p_vrizal1 = 0; 
		// i < wbrojac is tested before rs.next(), so the 201st row is never consumed; rows past
		// the last match keep null in every cell.
		for ( i = 0; (i < wbrojac) && rs.next() ; i++)
		{
			if (i==0){
				w_prvi = rs.getString("sifart");
			}	
			w_zadnji = rs.getString("sifart");
			
			results[i][0] = rs.getString("sifart");
			try
			{
				// If the result set has no column with this label, getString throws and the catch
				// reads plain nazart instead.
				results[i][1] = rs.getString("nazart.trim().substr(0,35)");
			}
			catch (Exception sqlf)
			{
				results[i][1] = rs.getString("nazart");
			}
						 				
			p_kolzal = 	rs.getDouble("kolzal");			
			p_vrizal = 	rs.getDouble("vrizal");			
			p_vrizal1 = rs.getDouble("vrizal1");			

			results[i][2] = new Double(p_kolzal);
			results[i][3] = new Double(p_vrizal);
			results[i][4] = new Double(rs.getDouble("cijena1"));
			results[i][5] = new Double(p_vrizal1);
			// Difference is stored value minus computed value, passed to Fun.round with 2; for
			// example, vrizal 27.30 and vrizal1 25.00 give 2.30.
			results[i][6] = new Double(Fun.round((p_vrizal - p_vrizal1 ),2));
			
		} // rs.next		        	
			
		rs.close(); 
		stmt_read.close();		    		
		return results;

	} // try			        
	catch(Exception sqle){
			  sqle.printStackTrace();         
			  System.out.println( sqle.getMessage() );
			  // Any failure here returns null instead of a partial array.
			  return null;
		  }	
		  

	} // getFileStats

	//*******************************************************************************
	// PREUZETI NOVE  VRIJEDNOSTI FILTERA ili /i REFRESH/NAZAD
	//*******************************************************************************
	public static void pomrefresh()
	{
		// Reruns the getFileStats query but binds the static range fields, then writes into jt
		// through setValueAt, so it depends on the constructor having built jt with its 200 rows.
		DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00");
		// prihvatiti filter primljen od pozivatelja
		try 
		{
			String sql = "" ; 
				
			sql = " select                 "
						+"\tt2.sifart   , "
						+"\tt2.kolzal   , "
						+"\tt2.vrizal   , "
						+"\tt3.nazart   , "
						+"\tt1.cijena1  , "
						+"\t(t2.kolzal*  "
						+" t1.cijena1) as vrizal1  " 
						+" from tzalihe_mp t2 , tartikli t3, tcijene t1 " 
						+" where   t3.poduzece = ? "
						+"   and   t3.sifart   = t2.sifart "
						+"   and   t2.poduzece = ? "
						+"   and   t2.godzal   = ? "
						+"   and   t2.siftrg   = ? "
						+"   and   t2.sifart  between " 
						+" ? and ? "
						+"   and   t1.poduzece = t2.poduzece   "
						+"   and   t1.sifart   = t2.sifart   "
						+"   and   t1.siftrg = t2.siftrg  "
						+sql_where
						+sql_filter
						+" order by t2.sifart asc";
		
			Fun.MyDebug("pomrefresh="+sql);
				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_trgovina);
			stmt_read.setString(5, w_sifartod);
			stmt_read.setString(6, w_sifartdo);
	            
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200 ; 
			Object[][] results = new Object[wbrojac][9];
			
			int i = 0;
			double p_kolzal = 0; 
			double p_vrizal = 0; 
			double p_vrizal1 = 0; 
			// This writes into the existing table model row by row. Rows past the last one fetched
			// are cleared after the loop.
			for ( i = 0; (i < wbrojac) && rs.next() ; i++)
			{
				if (i==0){
					w_prvi = rs.getString("sifart");
				}	
				w_zadnji = rs.getString("sifart");
										
				jt.setValueAt(new String(rs.getString("sifart")), i, 0); /// SIFRA
				try
				{
					jt.setValueAt(new String(rs.getString("nazart.trim().substr(0,35)")), i, 1);
				}
				catch (Exception sqlf)
				{
					jt.setValueAt(new String(rs.getString("nazart")), i, 1);
				}
	            
				// iznose pretvaramo u double			 				
				p_kolzal = 	rs.getDouble("kolzal");			
				p_vrizal = 	rs.getDouble("vrizal");			
				p_vrizal1 = rs.getDouble("vrizal1");			

				
				jt.setValueAt(new Double(p_kolzal), i, 2);
				jt.setValueAt(new Double(p_vrizal), i, 3);
				jt.setValueAt(new Double(rs.getDouble("cijena1")), i, 4);
				jt.setValueAt(new Double(p_vrizal1), i, 5);
				jt.setValueAt(new Double(Fun.round((p_vrizal - p_vrizal1 ),2)), i, 6);

		        	        			        	
			} // rs.next		        	
			
			rs.close(); 
			stmt_read.close();
			// i continues from the fill loop, so every row from the first unused one up to 199 is
			// set to null, removing leftovers from the previous page.
			for ( ; i < wbrojac ; i++)
			{
				for (int j = 0; j < jt.getColumnCount(); j++)
					jt.setValueAt(null, i, j);
			}
				        
		} // try			        
		catch(Exception sqle)
		{
			  sqle.printStackTrace();         
			  System.out.println( sqle.getMessage() );
		}
		
		// Renderers and widths are reapplied even when the query fails, so the table keeps its
		// layout after an error.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	
		Enumeration columns = jt.getColumnModel().getColumns();
		while(columns.hasMoreElements()) 
			{
			((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
	
	   	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	   	jt.getColumnModel().getColumn(1).setPreferredWidth(270);
	   	jt.getColumnModel().getColumn(2).setPreferredWidth(105);
	   	jt.getColumnModel().getColumn(3).setPreferredWidth(105);
	   	jt.getColumnModel().getColumn(4).setPreferredWidth(105);
	   	jt.getColumnModel().getColumn(5).setPreferredWidth(105);
	   	jt.getColumnModel().getColumn(6).setPreferredWidth(105);
	
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	  
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	  
		TableColumn namecol = null;

		// Sifart
		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);        
		// Naziv
		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_left);        
	
		// stanje
		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
		// vrijednost
		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
		// cijena
		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
		// vrijednost
		namecol = jt.getColumnModel().getColumn(5);
		namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
		// razlika
		namecol = jt.getColumnModel().getColumn(6);
		namecol.setCellRenderer(new DecimalRenderer(f_iznos));   	         
	
		
		} // pomrefresh

		/**
		 * Right-aligned numeric renderer shared by the five amount columns.
		 */
		static class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment( SwingConstants.RIGHT );	
		}
	
	    /**
	     * Expects a Double or null: null shows as empty text, and any other type makes the cast
	     * throw.
	     */
	    public void setValue(Object value){
				setText( (value==null) ? "" : formatter.format
				 (((Double)value).doubleValue()));        
	    }
	}
	

	//*******************************************************************************
		// G L A V N I   PROGRAM
		//*******************************************************************************
		public static void main(String []args) 
		{

			// args must have at least twelve elements; these reads sit outside the try, so a
			// shorter array throws out of main before any window is built.
			w_poduzece = args[0]; 
			w_nivo = args[1];        	   
			w_skladiste = args[2];        	   
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_sifartod = args[7];
			w_sifartdo = args[8];
			w_datumod = args[9];
			w_sumirati = args[10];
			w_limit = args[11];

			try {
					new IniXml();
					try {
						IniXml.IniXml();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
					databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
					pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
					acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
					dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
					dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
					dbUser = IniXml.opcije.get("dbUser", "N/A") ;
					dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;

				
					// Opens con before the frame exists; the constructor then connects again and
					// reassigns the same static field.
					try {
						String databaseDriverName = dbDriver;

						Class.forName(databaseDriverName).newInstance();
						con = DriverManager.getConnection(dbUrl,
								dbUser,
								dbPassword);
		
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage() );
					}         	

					Mp39p03 tf = new Mp39p03(args);       	
					tf.setSize(800, 560);
					Fun.center(tf);

					// Closing the frame closes whichever connection con holds at that moment; the
					// empty listeners in the constructor do not do this.
					tf.addWindowListener(new WindowAdapter() {
						public void windowClosing(WindowEvent e)
						{
							try {			
								con.close();     	
							}
							catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println( sqle.getMessage() );
							}                  	
						}
					}
					);
					tf.setVisible(true);
		
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main" );
			}

		} //main
	
	} // class

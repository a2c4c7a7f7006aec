/*
 * Shows the transfer-order master rows of table tmatvir for one company in a Swing table and opens
 * other screens to add, edit, delete and print them. main copies seven context arguments into
 * static fields, reads settings through IniXml, opens the JDBC connection in con and only then
 * builds the frame, because the constructor queries the database through getFileStats. The add,
 * edit, delete, print and search buttons first pass the six context values plus a screen code to
 * Autorizacija.Autorizacija and call Fun.Greska when it refuses. Refresh re-runs the same query
 * through pomrefresh, and closing the window closes the shared connection.
 */
package hr.obradex.li.li01p03;

import hr.obradex.util.Autorizacija;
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
 * All state is static, so the constructor, the button listeners, getFileStats and pomrefresh share
 * one connection, one table and one set of context values, and main must fill them before the
 * frame is created.
 */
public class Li01p03 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button joins it to helpDirectory.
	 */
	public static String w_prghelp = "Li01p03";
	/**
	 * Directory, driver and login settings, each filled by main from IniXml.opcije with "N/A"
	 * passed as the default argument.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	
	/**
	 * Opened in main, read by getFileStats and closed by the window-closing listeners.
	 */
	public static Connection con;
	/**
	 * Row count from the count query; getFileStats reads at most this many rows.
	 */
	public static int    wbrojac=0;

	/**
	 * Status line that the buttons clear or use for a select-a-row prompt.
	 */
	protected static JLabel poruka;
	/**
	 * Appended after "poduzece = ?" in both the row query and the count query, so both use the
	 * same filter; the default single space keeps "?" apart from the following "order by".
	 */
	public static String sql_where = " ";
	

	
	/**
	 * Context values taken from main's args[0] to args[6]; the buttons copy them into par[0] to
	 * par[6] in this order.
	 */
	public static String w_poduzece           ="0";
	public static String w_nivo               ="0";
	public static String w_skladiste          ="0";
	public static String w_trgovina           ="0";
	public static String w_godina             ="0";
	public static String w_status             ="0";
	public static String w_operater           =""; 
	/**
	 * Passed to Fun.Greska when authorization is refused.
	 */
	JFrame f1;
	static JTable    jt; 
	/**
	 * Header texts, kept so pomrefresh can hand them to setDataVector again.
	 */
	static Vector vnames;
	/**
	 * Holds the data after the first refresh; the constructor's table starts with its own model
	 * built from the Vector constructor.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	
		 public Li01p03() {
	  	 	super.setTitle(Fun.Convert("Odr`avanje matičnih podataka o virmanima"));
	  		setSize(800, 555);
	  		Fun.center(this);
	  		// Closes the shared connection when the window closes; failures are printed, not
	  		// thrown.
	  		addWindowListener(new WindowAdapter () {
	  			public void windowClosing (WindowEvent e) {
	  				try
	  		        {
	  				 con.close();
	  		        } catch (Exception  sqle)
	  		        {
	  		          sqle.printStackTrace();
	  		          System.out.println(sqle.getMessage());
	  		        }	        }
	  		});

	        
	        // Needs con to be open already; each returned row has nine values in the same order as
	        // the headers below.
	        final Vector stats = getFileStats();

	         // The "\n" in some headers splits them over two lines, which shows only because
	         // MultiLineHeaderRenderer is installed on every column further down.
	         vnames = new Vector();
	 		 vnames.add(Fun.Convert("Šifra"));
	 		 vnames.add(Fun.Convert("Posl. \nfine"));
	 		 vnames.add(Fun.Convert("Sjedište \nnalogodavca"));
	 		 vnames.add(Fun.Convert("Naziv nalogodavca"));
	 		 vnames.add(Fun.Convert("Adresa nalogodavca"));
	 		 vnames.add(Fun.Convert("Žiro račun vlasnika"));
	 		 vnames.add(Fun.Convert("Poziv na \nbr.zad."));
	 		 vnames.add(Fun.Convert("Račun obrtnika u banci"));
	 		 vnames.add(Fun.Convert("IBAN"));
	 		 jt = new JTable(stats, vnames);
	 		 // With auto-resize off the preferred widths hold as given and the scroll pane scrolls
	 		 // sideways instead of squeezing the columns.
	 		 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	         jt.setColumnSelectionAllowed(false); 
	         final JScrollPane jsp = new JScrollPane(jt);
	         getContentPane().add(jsp, "Center");
	         getContentPane().setBounds(75, 90, 800, 800);
	         Font pomfont = new Font("Dialog", Font.BOLD, 15); 
	         jt.getTableHeader().setFont(pomfont);
	         
	         // Widths in pixels: 70+70+4*170+100+170+170 = 1260, wider than the 800-pixel window,
	         // so horizontal scrolling is expected.
	         jt.getColumnModel().getColumn(0).setPreferredWidth(70);
	         jt.getColumnModel().getColumn(1).setPreferredWidth(70);
	         jt.getColumnModel().getColumn(2).setPreferredWidth(170);
	         jt.getColumnModel().getColumn(3).setPreferredWidth(170);
	         jt.getColumnModel().getColumn(4).setPreferredWidth(170);
	         jt.getColumnModel().getColumn(5).setPreferredWidth(170);
	  	     jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	  	     jt.getColumnModel().getColumn(7).setPreferredWidth(170);
	  	     jt.getColumnModel().getColumn(8).setPreferredWidth(170);
	       	 // A single renderer instance is shared by every header column.
	       	 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	 		 {
	  		    Enumeration columns = jt.getColumnModel().getColumns();
	 			        while (columns.hasMoreElements()) {
	 			                ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	 			        }
	 			}
  		     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  		             renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  		     DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		             renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
     		 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		             renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

  		      // Column 0 (the code used to pick rows for edit and delete) and column 6 are
  		      // right-aligned and column 1 centred; the other columns keep the default renderer.
  		      TableColumn namecol = jt.getColumnModel().getColumn(0);
  		             namecol.setCellRenderer(renderer_right);
  		      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  		             namecol1.setCellRenderer(renderer_center);
  		      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		             namecol6.setCellRenderer(renderer_right);
       
	        // Mnemonics let each button be pressed with Alt plus the given letter.
	        JButton JB_dodavanje =  new JButton("Dodavanje");
	        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	        JButton JB_ispravak = new JButton("Ispravak");
	        JB_ispravak.setMnemonic(KeyEvent.VK_I);
	        JButton JB_brisi      = new JButton("Brisanje");
	        JB_brisi.setMnemonic(KeyEvent.VK_B);
	        JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
	        JB_stampa.setMnemonic(KeyEvent.VK_P);
	        JButton JB_trazi    = new JButton(Fun.Convert("Tra`i"));
	        JB_trazi.setMnemonic(KeyEvent.VK_T);
	        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	        JB_refres.setMnemonic(KeyEvent.VK_O);
	        JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
	        JB_help.setMnemonic(KeyEvent.VK_H);

	        
	        // par[6] first carries the screen code that Autorizacija checks, then is overwritten
	        // with the operator before the array reaches Li01p03_1.main.
	        JB_dodavanje.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	        		String[] par = {""               ,""                ,""              ,
            				""              ,""              ,""                  ,""};
       				par[0]   = w_poduzece;
				    par[1]   = w_nivo;
				    par[2]   = w_skladiste;
				    par[3]   = w_trgovina;
				    par[4]   = w_godina;
				    par[5]   = w_status;
				    par[6]   = "Li01p03_1";
       				if(Autorizacija.Autorizacija(par)){
       					try {                   
       						par[6]   = w_operater;
       						Li01p03_1 nf2 = new Li01p03_1(par);
       						nf2.main(par);
       						// The status line is cleared only after the child screen's main
       						// returns without throwing.
       						poruka.setForeground(Color.red);
       						poruka.setText(Fun.Convert(" "));
       					} catch (Exception ep) {
       						ep.printStackTrace();
       					}
	        		}else{
	        			Fun.Greska(f1);
	        		}
	        } });
	        // Edit uses a ten-slot array: par[7] gets column 0 of the selected row, and slots 8
	        // and 9 stay empty strings.
	        JB_ispravak.addActionListener(new ActionListener() {
	    	        public void actionPerformed(ActionEvent event) {
	    	        	// getSelectedRow gives -1 when no row is selected, which leads to the
	    	        	// prompt below; authorization is checked before that test, so a refused
	    	        	// user gets Fun.Greska even with no selection.
	    	        	int selectedRow = jt.getSelectedRow();
	            		String[] par = {""        ,""              ,""              ,
	            				""        ,""              ,""                  ,""  ,""  ,""  ,""};
	       				par[0]   = w_poduzece;
	    				par[1]   = w_nivo;
	    				par[2]   = w_skladiste;
	    				par[3]   = w_trgovina;
	    				par[4]   = w_godina;
	    				par[5]   = w_status;
	    				par[6]   = "Li01p03_2";
           				if(Autorizacija.Autorizacija(par)){
           					try {                   
           					  if(selectedRow > -1){	
           						par[6]   = w_operater;
           						par[7] =jt.getValueAt(selectedRow,0).toString();
           						Li01p03_2 nf2 = new Li01p03_2(par);
           						nf2.main(par);
           						poruka.setForeground(Color.red);
           						poruka.setText(Fun.Convert(" "));
           					  }	else {
           						poruka.setForeground(Color.red);
	  	        				poruka.setText(Fun.Convert("Selektiraj maticni za ispravak"));
           					  }	
           					} catch (Exception ep) {
           						ep.printStackTrace();
           					}
    	        		}else{
    	        			Fun.Greska(f1);
    	        		}
    	        } });

	    	        // Same flow as edit, with screen code Li01p03_3 and the delete prompt.
	    	        JB_brisi.addActionListener(new ActionListener() {
		    	        public void actionPerformed(ActionEvent event) {
		    	        	int selectedRow = jt.getSelectedRow();
		            		String[] par = {""        ,""              ,""              ,
		            				""        ,""              ,""                  ,""  ,""  ,""  ,""};
		       				par[0]   = w_poduzece;
		    				par[1]   = w_nivo;
		    				par[2]   = w_skladiste;
		    				par[3]   = w_trgovina;
		    				par[4]   = w_godina;
		    				par[5]   = w_status;
		    				par[6]   = "Li01p03_3";
	           				if(Autorizacija.Autorizacija(par)){
	           					try {                   
	           					  if(selectedRow > -1){	
	           						par[6]   = w_operater;
	           						par[7]     =jt.getValueAt(selectedRow,0).toString();
	           						Li01p03_3 nf2 = new Li01p03_3(par);
	           						nf2.main(par);
	           						poruka.setForeground(Color.red);
	           						poruka.setText(Fun.Convert(" "));
	           					  }else {
	           						poruka.setForeground(Color.red);
	           						poruka.setText(Fun.Convert("Selektiraj maticni za brisanje"));
	           					 }	
	           					} catch (Exception ep) {
	           						ep.printStackTrace();
	           					}
	    	        		}else{
	    	        			Fun.Greska(f1);
	    	        		}
	    	        } });
	
 
	        // Unlike add, edit and delete, par[6] still holds the screen code "Li01p03_5" when it
	        // reaches Li01p03_5.main.
	        JB_stampa.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent event) {
            		String[] par = {""               ,""                ,""              ,
            				""              ,""              ,""                  ,""};
       				par[0]   = w_poduzece;
				    par[1]   = w_nivo;
				    par[2]   = w_skladiste;
				    par[3]   = w_trgovina;
				    par[4]   = w_godina;
				    par[5]   = w_status;
				    par[6]   = "Li01p03_5";
       				if(Autorizacija.Autorizacija(par)){
       					try {                   
       						Li01p03_5 nf2 = new Li01p03_5();
       						nf2.main(par);
       						poruka.setForeground(Color.red);
       						poruka.setText(Fun.Convert(" "));
       					} catch (Exception ep) {
       						ep.printStackTrace();
       					}
	        		}else{
	        			Fun.Greska(f1);
	        		}
	        } });
	     
	 	        // Checks authorization under code "Li01p02_6"; on success only the status line is
	 	        // cleared.
	 	        JB_trazi.addActionListener(new ActionListener() {
		    	        public void actionPerformed(ActionEvent event) {
		            		String[] par = {""       ,""              ,""              ,
		            				""         ,""              ,""               ,""};
		       				par[0]   = w_poduzece;
						    par[1]   = w_nivo;
						    par[2]   = w_skladiste;
						    par[3]   = w_trgovina;
						    par[4]   = w_godina;
						    par[5]   = w_status;
						    par[6]   = "Li01p02_6";
		       				if(Autorizacija.Autorizacija(par)){
		       					try {                   
		   	       					poruka.setForeground(Color.red);
		           					poruka.setText(Fun.Convert(" "));
		       					} catch (Exception ep) {
		       						ep.printStackTrace();
		       					}
			        		}else{
			        			Fun.Greska(f1);
			        		}
			        } });
		 	        
	    	        JB_refres.addActionListener(new ActionListener() {
	    	        public void actionPerformed(ActionEvent event) {
	               			// Reloads the rows from the database and re-applies the column layout.
	               			pomrefresh();
     	        } });

		 	   		
    	        JB_help.addActionListener(new ActionListener() {
	    	        public void actionPerformed(ActionEvent event) {
	    	        	// For example a helpDirectory of "N/A" gives the path "N/A/Li01p03.pdf",
	    	        	// which is handed to Fun.run; any failure is only printed.
	    	        	String[] ppp = {
	    					helpDirectory + "/" + w_prghelp + ".pdf"
	    			};
	    	        
	    					try {
	    						Fun.run(ppp);
	    					} catch (Exception e) {
	    						
	    						e.printStackTrace();
	    					}
		        } });

  		    // A single space rather than empty text keeps the label's height, so the layout does
  		    // not jump when a message appears.
  		    poruka = new JLabel(" ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		    
  		    JPanel p1 = new JPanel();                  
		    p1.add(poruka,"Center");
		    
	        // JPanel's default FlowLayout lays the seven buttons out left to right.
	        JPanel p = new JPanel();                  
	        p.add(JB_dodavanje,"Center");
	        p.add(JB_ispravak,"Center");
	        p.add(JB_brisi,"Center");
	        p.add(JB_stampa,"Center");
	        p.add(JB_trazi,"Center");
	        p.add(JB_refres,"Center");
	        p.add(JB_help,"Center");
	        
	        Container contentPane = getContentPane();
	        // Adding jsp again moves it from Center to North, so Center is left for the status
	        // panel.
	        contentPane.add(jsp, "North");
            contentPane.add(p1, "Center");
	        contentPane.add(p, "South");
	        
	        addWindowListener(new WindowAdapter () {
	  			public void windowClosing (WindowEvent e) {
	  				try
	  		        {
	  				 con.close();
	  		        } catch (Exception  sqle)
	  		        {
	  		          sqle.printStackTrace();
	  		          System.out.println(sqle.getMessage());
	  		        }	        }
	  		});

	  		
		 }	
		 //******* DATE RENDERER ************
		 static class DateRenderer extends DefaultTableCellRenderer {
		 /**
		  * Pattern with day, month and four-digit year separated by dots.
		  */
		 DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		 public DateRenderer() { super(); }
		 public void setValue(Object value) {
		 // Falls back to the locale's default date format only if formatter has been set to null;
		 // a null value renders as empty text, and the cell is right-aligned either way.
		 if (formatter==null) {
		 formatter = DateFormat.getDateInstance();
	     setHorizontalAlignment( SwingConstants.RIGHT );
		 }
		 setText((value==null) ? "" : formatter.format(value));
	     setHorizontalAlignment( SwingConstants.RIGHT );
		 }
		 }
	
	
	// Loads the transfer-order master rows for the current company into table rows.
	public static Vector getFileStats() {
	  	// Runs two queries with the same filter: the count is read first and caps the loop, and
	  	// the rows are ordered by columns 1 and 2 (poduzece, then sifzir). Any exception is
	  	// printed and the method returns null.
	  	try
        {
		   String sql = "select  poduzece ,"
		              +  "        sifzir   ,"
		              +  "        sifsjed  ,"
		              +  "        nazsjed  ,"
		              +  "        naziv1   ,"
		              +  "        naziv2   ,"
		              +  "        zirovl   ,"
		              +  "        poziv2   ,"
		              +  "        poziv    ,"
		              +  "        iban      "
		              +  " from  tmatvir    "
		              +	" where poduzece = ?";
		   sql += sql_where + "order by 1,2";
		   String sql_count = "select count(*) from tmatvir where poduzece = ?";
		   sql_count += sql_where;
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setString(1, w_poduzece);
           ResultSet rs = stmt_read.executeQuery();
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setString(1, w_poduzece);
           ResultSet rs1 = stmt_count.executeQuery();
    	   // A count(*) query returns exactly one row, so next() is called once without a check.
    	   rs1.next();
    	   wbrojac = rs1.getInt(1);
		   rs1.close();
		   stmt_count.close();
		   Vector results = new Vector();
	       Vector red=null;
		   int i=0;   
		   // Stops at whichever ends first, the count or the result set; with a count of 3, at
		   // most three rows are read.
		   for(i=0; i<wbrojac && rs.next(); i++) {
    	    	red = new Vector();
	    	    // poduzece is selected but not copied, so the nine values line up with the nine
	    	    // headers starting at sifzir.
	    	    red.add(rs.getString("sifzir"));
	    	    red.add(rs.getString("sifsjed"));
	    	    red.add(rs.getString("nazsjed"));
	    	    red.add(rs.getString("naziv1"));
	    	    red.add(rs.getString("naziv2"));
	    	    red.add(rs.getString("zirovl"));
	    	    red.add(rs.getString("poziv2"));
	    	    red.add(rs.getString("poziv"));
	    	    red.add(rs.getString("iban"));
	    	    results.add(red);
	       }
		   rs.close();
		   stmt_read.close();
	       return results;
         } catch (Exception  sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return null;
        }
	}

	
	
	public static void pomrefresh(){
				 String[] par = {""               ,""                ,""              ,
		            				""              ,""              ,""                  ,""};
		       				par[0]   = w_poduzece;
						    par[1]   = w_nivo;
						    par[2]   = w_skladiste;
						    par[3]   = w_trgovina;
						    par[4]   = w_godina;
						    par[5]   = w_status;
						    par[6]   = w_operater;
 	 	        		
             	// setDataVector replaces both rows and columns, so the table's columns are
             	// rebuilt; this is why the widths, header renderer and cell renderers are set
             	// again below.
             	Vector pom = getFileStats();
            	_model.setDataVector(pom,vnames);
            	// The first refresh swaps the table from the model built in the constructor to the
            	// shared _model.
            	jt.setModel(_model);
            	Font pomfont = new Font("Dialog", Font.BOLD, 15); 
    	        jt.getTableHeader().setFont(pomfont);
    	         	    	         
		         jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		         jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		         jt.getColumnModel().getColumn(2).setPreferredWidth(170);
		         jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		         jt.getColumnModel().getColumn(4).setPreferredWidth(170);
		         jt.getColumnModel().getColumn(5).setPreferredWidth(170);
		  	     jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		  	     jt.getColumnModel().getColumn(7).setPreferredWidth(170);
		         // The rebuilt columns lost the multi-line header renderer and need it again.
		         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   	 		        Enumeration columns = jt.getColumnModel().getColumns();
	 			        while (columns.hasMoreElements()) {
	 			                ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	 			        }
		         
	  		     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  		             renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  		     DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			             renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	     		 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			             renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	  		      // Same alignment as in the constructor: column 0 right, column 1 centred, column
	  		      // 6 right.
	  		      TableColumn namecol = jt.getColumnModel().getColumn(0);
	  		             namecol.setCellRenderer(renderer_right);
	  		      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	  		             namecol1.setCellRenderer(renderer_center);
	  		      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			             namecol6.setCellRenderer(renderer_right);
 				 
 				 
       		             poruka.setForeground(Color.red);
       					 poruka.setText(" ");
  	        }
	

		
		
		

	/**
	 * Expects at least seven arguments in the order of the w_ fields; fewer raise
	 * ArrayIndexOutOfBoundsException before any try block.
	 */
	public static void main(String[] args) {
		w_poduzece           = args[0];
	 	w_nivo               = args[1];
	 	w_skladiste          = args[2];
	 	w_trgovina           = args[3];
	 	w_godina             = args[4];
	 	w_status             = args[5];
	 	w_operater           = args[6]; 
		try {
			 // A failure to load the settings is only printed, and the reads below still run.
			 try {
				// KONEKCIJA    KONEKCIJA      KONEKCIJA        KONEKCIJA       KONEKCIJA   
				IniXml.IniXml(); // ucitava ini parametre
			    } catch (Exception ep){
    			ep.printStackTrace();
    	     }
			 helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");  
		 	 databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");  
		 	 pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");  
		 	 acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		 	 
			 dbDriver    = IniXml.opcije.get("dbDriver","N/A");  
		 	 dbUrl       = IniXml.opcije.get("dbUrl","N/A");  
		 	 dbUser      = IniXml.opcije.get("dbUser","N/A");  
		 	 dbPassword  = IniXml.opcije.get("dbPassword","N/A");
		 	 
			
			try
	        {
	          String databaseDriverName = dbDriver;
	          // Loading the driver class registers it with DriverManager so getConnection can find
	          // a driver for dbUrl.
	          Class.forName(databaseDriverName).newInstance();
               	  
 	          // If this fails the error is printed, con stays unset and the frame is still built.
 	          con = DriverManager.getConnection(
 				      dbUrl, dbUser, dbPassword);
 
       
	        } catch (Exception  sqle)
	        {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	        }
			
			// Created only after the connection attempt because the constructor loads the table
			// rows through con.
			Li01p03 tf = new Li01p03 ();
			tf.addWindowListener(new WindowAdapter () {
	  			public void windowClosing (WindowEvent e) {
	  				try
	  		        {
	  				 con.close();
	  		        } catch (Exception  sqle)
	  		        {
	  		          sqle.printStackTrace();
	  		          System.out.println(sqle.getMessage());
	  		        }	        }
	  		});
	  		// The frame becomes visible only after its table, buttons and listeners are in place.
	  		tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}  

}

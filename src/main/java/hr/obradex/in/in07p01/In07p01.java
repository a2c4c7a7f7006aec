/*
 * Shows one company's investment contracts in a read-only table and launches follow-up programs
 * for the selected row. The table has one row per contract, grouped from i_tugovor and joined with
 * partner and investment names. The constructor reads nine launch arguments, loads settings
 * through IniXml, opens the JDBC connection held in con, fills the table from getFileStats and
 * wires the buttons. getFileStats builds its query from the shared fields w_poduzece, sql_where
 * and sql_order, so whatever changes those fields and then calls pomrefresh decides what is shown.
 * The advance and invoice buttons check authorization for the target program before passing the
 * selected contract to In82p02_1 or In82p01_1.
 */
package hr.obradex.in.in07p01;

import hr.obradex.in.in82p01.In82p01_1;
import hr.obradex.in.in82p02.In82p02_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

/**
 * Prikaz ugovora za investiciju s unosom akontacija i unosom u knjigu ulaznih faktura.
 */

public class In07p01 extends MyJFrame {			
	private static final long serialVersionUID = 1L;

  /**
   * Base name of the help document; the help button opens this name with a .pdf suffix inside
   * helpDirectory.
   */
  public  String w_prghelp = "In07p01"; 
	public  String helpDirectory = "";
	
	public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
  public  String acrobatpath= "";
  public  String pdfDirectory = "";
	
	public  String dbDriver = "";
	public  String dbUrl  = "";
	public  String dbUser  = "";
	public  String dbPassword  = "";
	/**
	 * Shared JDBC connection, opened once in the constructor, read by every getFileStats call and
	 * closed when the window closes; it stays null if connecting fails.
	 */
	public  Connection con;
	
	int wbrojac = 0;
	/**
	 * Upper bound on rows read by getFileStats; reading stops as soon as this many rows have been
	 * added.
	 */
	public int    w_limit = 20000;
	
	protected JLabel poruka;
	
	// upit koji se zadnji izveo
	public String  sql_where = "";
	/**
	 * Appended verbatim at the end of the query, so it must carry its own "order by" keyword; with
	 * sql_where it holds the filter and sort last used to fill the table.
	 */
	public String  sql_order = " order by t1.sifrai, t1.datugo ";
	public String  txt_where = "";
	/**
	 * Readable description matching sql_order.
	 */
	public String  txt_order = " Složeno po šifri investicije, datumu ugovora ";
	
	/**
	 * Company code; it is concatenated unquoted after "t1.poduzece = " in the SQL, so it must be
	 * text the database accepts directly in that position, such as a number.
	 */
	public  String w_poduzece = "0";
	public  String w_nivo = "0";
	public  String w_skladiste = "0";
	public  String w_trgovina = "0";
	/**
	 * Reporting year as text; getFileStats parses it with Integer.parseInt for every row, so a
	 * non-numeric value makes the parse throw and the whole load returns null.
	 */
	public  String w_godina = "0";
	public  String w_status = "0";
	public  String w_operater = ""; 
	
	/**
	 * Investment code and name received as args[7] and args[8]; getFileStats does not use them to
	 * filter the query.
	 */
	public  String w_investicija = ""; 
	public  String w_naziv_inv  = ""; 
	
	/**
	 * Reference to this frame for use inside the anonymous listeners, where this would mean the
	 * listener; the search button hands it to In07p01_6.
	 */
	In07p01 f1;  
	JTable   jt;
	/**
	 * Column titles shared by the first table and every refresh, so their order must match the
	 * order in which getFileStats adds values to each row.
	 */
	Vector   vnames;
	
	/**
	 * Model that pomrefresh fills and installs; the table built in the constructor starts with its
	 * own model, so the first refresh replaces it with this one.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * ********************************************
	 * Konstruktor klase In07p01.java
	 * @param args String[] - parametri programa
	 */

	public In07p01(String[] args) {
	  // At least nine arguments are needed: args[0] to args[6] are copied into w_poduzece through
	  // w_operater in that order, and args[7] and args[8] into the investment fields; fewer throws
	  // ArrayIndexOutOfBoundsException, which main catches and prints.
	  super.setTitle("Prikaz ugovora za investiciju za unos akontacija i knjige URA ");
	  f1 = this;
		setSize(800, 600);	
		
		w_poduzece  = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];

		// Globalni parametri
		w_investicija   = args[7];  
		w_naziv_inv     = args[8]; 


		try {
			try {
				  // A failure to load the settings is only printed; the lookups below still run,
				  // each passing "N/A" as its default.
				  IniXml.IniXml();
	      }
	      catch (Exception  ep) {
	        ep.printStackTrace();
	      }	
			this.helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");  
			this.databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A"); 
			this.pdfDirectory       = IniXml.opcije.get("pdfDirectory",  "N/A");  
		  this.acrobatpath        = IniXml.opcije.get("acrobatpath",  "N/A");  

		  this.dbDriver  = IniXml.opcije.get("dbDriver",  "N/A"); 
			this.dbUrl      = IniXml.opcije.get("dbUrl",      "N/A"); 
			this.dbUser    = IniXml.opcije.get("dbUser",    "N/A"); 
			this.dbPassword    = IniXml.opcije.get("dbPassword",    "N/A"); 

			try {  
			 String databaseDriverName = this.dbDriver;
		
			 // Loading and instantiating the driver class by name lets DriverManager find it for
			 // the URL used in the next call.
			 Class.forName(databaseDriverName).newInstance();
				    
			 // baza podataka
			 con = DriverManager.getConnection(dbUrl, this.dbUser, this.dbPassword);
			}
	    catch(Exception sqle){
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      // On any driver or connection error the user sees a dialog, but the window is still
	      // built, with con left null.
	      Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka: " + sqle.getMessage());
		  }
		}
		catch(Exception e){
		  e.printStackTrace();
	    System.out.println("Error in main");
		}
	
		// Surrounding spaces are removed because the value is concatenated into the SQL text.
		w_poduzece = args[0].trim();
			
	  // Close connection if window is closing.
    addWindowListener(new WindowAdapter() {
      // Closing the frame closes the shared connection; any exception raised while closing is
      // ignored.
      public void windowClosing(WindowEvent e) {
      	try { con.close();
      	}
        catch (Exception  ep) {
      	  ;
       	}
      }
    });
    
    
    // The first load uses the empty default sql_where and the default order, so it reads all
    // contracts of the company, up to w_limit rows.
    Vector stats = getFileStats();    
		vnames = new Vector();
    vnames.add(Fun.Convert("Investicija"));    // 0
    vnames.add(Fun.Convert("Naziv investicije"));    // 1
    vnames.add(Fun.Convert("Ugovor"));         // 2
    vnames.add(Fun.Convert("Datum"));          // 3
    vnames.add(Fun.Convert("Partner"));        // 4 
    vnames.add(Fun.Convert("Naziv partnera"));     // 5
    vnames.add(Fun.Convert("Iznos"));       // 6
    // The embedded newline puts this title on two header rows through the MultiLineHeaderRenderer
    // set below.
    vnames.add(Fun.Convert("Tip\nugovora"));     // 7
      
    jt = new JTable(stats, vnames) {
        private static final long serialVersionUID = 1L;
		    // Every cell is read-only; the table is only used to pick a contract.
		    public boolean isCellEditable(int rowIndex, int mColIndex) {
		      return false;
		    }
    };
    // With auto-resize off, columns keep the preferred widths set below, and the scroll pane shows
    // a horizontal scrollbar when they exceed the window.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
             
    // header u dva reda
    Font pomfont =  new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();      
    for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements();) {
    	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    } 
    
    //  postavi sirinu Column-i
    jt.getColumnModel().getColumn(0).setPreferredWidth(90);   
    jt.getColumnModel().getColumn(1).setPreferredWidth(250);     
    jt.getColumnModel().getColumn(2).setPreferredWidth(90);   
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);   
    jt.getColumnModel().getColumn(5).setPreferredWidth(250);   
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);
    jt.getColumnModel().getColumn(7).setPreferredWidth(90);   
  
  	// renderer for DESNO 
  	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  	
  	// renderer for LIJEVO  
  	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  	
  	DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
  	renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);
  	
  	// Column 3 holds the contract date and is printed by DateRenderer as day.month.year.
  	DefaultTableCellRenderer renderer_date  = new DateRenderer(); 
  	renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);
  	
  	// 0 ... 3
  	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  	namecol0.setCellRenderer(renderer_right);
  	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  	namecol1.setCellRenderer(renderer_left);
  	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  	namecol2.setCellRenderer(renderer_right);
  	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  	namecol3.setCellRenderer(renderer_date);
  	
  	// 4 ... 7
  	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  	namecol4.setCellRenderer(renderer_right);
  	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  	namecol5.setCellRenderer(renderer_left);
  	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
  	// Column 6 holds the amount already formatted as text, so right alignment is what lines up the
  	// decimals.
  	namecol6.setCellRenderer(renderer_right);
  	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
  	namecol7.setCellRenderer(renderer_centar);
          	 
    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A double-click with no selected row only shows a prompt to select one; with a selection,
        // the row's investment code and contract number are copied into par and the message is
        // cleared.
        if (e.getClickCount() > 1) {
        	int yk = jt.getSelectedRow();
          String[] par = {"", "", "", "", "", "", "", "","","",""};   
          par[0] =  w_poduzece;
          par[1] =  w_nivo;
          par[2] =  w_skladiste;
          par[3] =  w_trgovina;
          par[4] =  w_godina;
          par[5] =  w_status;
          par[6] =  "In07p01_2";
            try {
              if ( yk > -1) {
                par[6] = w_operater;  
                par[7] = w_investicija ;  
                par[8] = w_naziv_inv;	
                par[9] = jt.getValueAt(yk, 0).toString(); 
                par[10] = jt.getValueAt(yk, 2).toString();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              } 
              else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
               }
             }
             catch (Exception ep) {
          	 ep.printStackTrace();
           }
        }
      }
    });

    JButton JB_akontacija = new JButton(Fun.Convert("Unos akontacije"));  
	  JB_akontacija.setMnemonic(KeyEvent.VK_P); 

	  JButton JB_stampa_1 = new JButton(Fun.Convert("Unos u knigu UFA"));  
	  JB_stampa_1.setMnemonic(KeyEvent.VK_L); 

	  JButton JB_trazi = new JButton(Fun.Convert("Tra`i")); 
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));  
	  JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));  
	  JB_help.setMnemonic(KeyEvent.VK_H);

	  // Advance entry: authorization is checked while par[6] names the target program. Only
	  // afterwards is par[6] overwritten with the operator, and slots 7 to 11 filled with the
	  // row's investment code, investment name, contract and partner, plus "0", before
	  // In82p02_1.main is called.
	  JB_akontacija.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent A){
	      int yk = jt.getSelectedRow();
	      String[] par = {"", "", "", "", "", "", "", "","","","","",""};  
	      par[0] =  w_poduzece;
        par[1] =  w_nivo;
        par[2] =  w_skladiste;
        par[3] =  w_trgovina;
        par[4] =  w_godina;
        par[5] =  w_status;
        par[6] =  "In82p02_1";
          // Authorization is checked before the row selection, so an unauthorized user gets the
          // dialog even with nothing selected.
          if (Autorizacija.Autorizacija(par)) {
            if ( yk > -1) {
              par[6] = w_operater;  
              par[7] = jt.getValueAt(yk, 0).toString(); 
              par[8] = jt.getValueAt(yk, 1).toString();
              par[9] =  jt.getValueAt(yk, 2).toString(); 
              par[10] = jt.getValueAt(yk, 4).toString();   
              par[11] =  "0";    
              try {
                In82p02_1.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              }
              catch (Exception ep) {
                ep.printStackTrace();
              }
            } 
             else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj ugovor za unos akontacije !!"));
             }
      	  } else {
            Fun.ErrDialog(null, "Niste autorizirani!");
          }
	     }
	   });
	  
	  // Same sequence as the advance button, but authorization is for In82p01_1 and the parameters
	  // go to that program's main.
	  JB_stampa_1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent A){
	      int yk = jt.getSelectedRow();
	      String[] par = {"", "", "", "", "", "", "", "","","","","",""};  
	      par[0] =  w_poduzece;
        par[1] =  w_nivo;
        par[2] =  w_skladiste;
        par[3] =  w_trgovina;
        par[4] =  w_godina;
        par[5] =  w_status;
        par[6] =  "In82p01_1";
          if (Autorizacija.Autorizacija(par)) {
            if ( yk > -1) {
              par[6] = w_operater;  
              par[7] = jt.getValueAt(yk, 0).toString(); 
              par[8] = jt.getValueAt(yk, 1).toString();
              par[9] =  jt.getValueAt(yk, 2).toString(); 
              par[10] = jt.getValueAt(yk, 4).toString();	
              par[11] =  "0";  
                
              try {
                In82p01_1.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              }
              catch (Exception ep) {
                ep.printStackTrace();
              }
            } 
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj ugovor za unos fakture !!"));
             }
          } else {
      	    Fun.ErrDialog(null, "Niste autorizirani!");
          }
      }
    });
    
    // Search: after authorization, In07p01_6 receives the seven base parameters and the frame f1;
    // sql_where and sql_order are public, and besides the company they are the only inputs that
    // change what getFileStats reads.
    JB_trazi.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent A){
        String[] par = {"", "", "", "", "", "", ""};  
        par[0] =  w_poduzece;
        par[1] =  w_nivo;
        par[2] =  w_skladiste;
        par[3] =  w_trgovina;
        par[4] =  w_godina;
        par[5] =  w_status;
        par[6] =  "In07p01_6";
          if (Autorizacija.Autorizacija(par)) {
              try {
                 In07p01_6.main(par, f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
          	  }
              catch (Exception ep) {
                  ep.printStackTrace();
              }
         } else {
      	   Fun.ErrDialog(null, "Niste autorizirani!");
         }
	    }
	  });
    
    // Refresh re-runs the query with the current sql_where and sql_order, so it shows the most
    // recent filter again rather than resetting it.
    JB_refres.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent A){
        String[] par = {"", "", "", "", "", "", ""};  
        par[0] =  w_poduzece;
        par[1] =  w_nivo;
        par[2] =  w_skladiste;
        par[3] =  w_trgovina;
        par[4] =  w_godina;
        par[5] =  w_status;
        par[6] =  w_operater;
        pomrefresh();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }
    });

    JB_help.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent A){
    	  
        String[] ppp  = new String[1];
        // The path is helpDirectory, a slash and the program name, e.g. helpDirectory/In07p01.pdf,
        // handed to Fun.run.
        ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";
    		try 
    		{
    			Fun.run( ppp);
    		}
    		catch(Exception e) {
    			e.printStackTrace();
    		}
      }
    });

    // donji panel za labelu
    poruka = new JLabel(" ", JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);
	
    JPanel p = new JPanel();
    p.add(JB_akontacija, BorderLayout.CENTER);
    p.add(JB_stampa_1, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
            
    Container contentPane = getContentPane();
    // jsp was already added at CENTER, and adding it again moves it; the final layout is the table
    // at NORTH, the message panel at CENTER and the buttons at SOUTH.
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    
    Fun.center(this);
	}

 
  /**
   * Runs the contract query and returns one Vector per row in the column order of vnames; any
   * exception, including a failed parse of w_godina, is printed and null is returned.
   */
  public Vector getFileStats() {
	       
	  try 
	  {
	  	// Rows sharing company, investment, contract, partner, date and type are collapsed into
	  	// one, with ratak summed into iznos and the year of datugo extracted as godugo. sql_where
	  	// is spliced directly after the company condition, so any filter stored there must begin
	  	// with its own connector such as " and ".
	  	String sql =  "select  t1.poduzece , t1.sifrai , t3.nazivi , t1.sifugo , t1.datugo , to_char(t1.datugo,'yyyy') as  godugo,  t1.sifpart ," +
			                  "  t1.vrugo ,  sum(t1.ratak) as iznos,  t2.nazpart1  " +			  
	                      "from i_tugovor t1 " +
	            		    "left join tpartner t2 on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart  " + 
	            		    "left join i_tinvest t3 on t1.poduzece=t3.poduzece and t1.sifrai=t3.sifrai  "  +
	            		    "where  t1.poduzece = "+ w_poduzece + 
	           		        sql_where +
	             		    " group by t1.poduzece ,t1.sifrai,t3.nazivi,t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 " +
					            sql_order ;

	  	
	  	Fun.MyDebug( sql);		
      Statement stmt_read = con.createStatement();				
				        
      ResultSet rs = stmt_read.executeQuery(sql);
      Vector  results = new Vector();
      Vector  red = null;
      
      // The pattern groups thousands by threes and keeps two decimals: 1234567.5 prints as
      // 1,234,567.50 with English separators, while other default locales use their own symbols.
      DecimalFormat  fiznos = new DecimalFormat("####,###,##0.00");          
      int godina_prijave ;
      int godina_podataka;
      
      // The local counter starts at zero on every call, so each load can return up to w_limit
      // rows.
      int wbrojac = 0;
      
      while  (rs.next()) {
        red = new Vector();
        red.add(Fun.myGetString(rs,"sifrai"));   	
        red.add(Fun.myGetString(rs,"nazivi"));   	

        red.add(Fun.myGetString(rs,"sifugo"));   	
        red.add(Fun.myGetDate(rs,"datugo"));   
        
      	red.add(Fun.myGetString(rs,"sifpart"));  
      	red.add(Fun.myGetString(rs,"nazpart1"));
      	
        // iznos ovisi o godini prijave i godini ugovora
        godina_prijave = Integer.parseInt(w_godina);
        // godugo is the contract year from to_char(datugo,'yyyy'); it and the reporting year are
        // both passed with the summed amount to Fun.myGetDoubleInvesticije.
        godina_podataka = Fun.myGetInt(rs,"godugo");
     
        red.add(fiznos.format(Fun.myGetDoubleInvesticije(godina_prijave, godina_podataka, rs, "iznos")));
     
        
        red.add(new String(koji_status(Fun.myGetInt(rs,"vrugo"))));
      	
        results.add(red);
        
        wbrojac ++;
		    // The check runs after the row is added, so with w_limit at 20000 exactly 20000 rows
		    // are returned and the rest are never read.
		    if ( wbrojac == w_limit ) {
				 break; 
			  }
		}
  
       rs.close();
       stmt_read.close();
       return results;
      }
      catch(Exception sqle){
			  sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      return null;
      }
    }
	
	/**
	 * Maps the contract type code to text: 1 gives "Ugovor", 2 gives "Anex", and any other value,
	 * e.g. 3, gives "ERROR=3", so unexpected codes stay visible in the table.
	 */
	public String koji_status (int status    ) {
		if (status    == 1) {
		  return "Ugovor";
	  }
	  if (status    == 2) {
		  return "Anex";
	  }
		return "ERROR=" + status;
	}
	
	  /**
	   * Reloads the data with the current filter and order and installs it in _model and the
	   * table. It then reapplies the header font, header renderer, widths and cell renderers,
	   * because setModel rebuilds the column model and drops those settings, and finally clears
	   * the message label.
	   */
	  public void pomrefresh() { 
		    
	    	Fun.MyDebug( " u pom refreshhhhhh !!!");
	     
			String[] par = {"", "", "", "", "", "", ""};  
	        par[0] =  w_poduzece;
	        par[1] =  w_nivo;
	        par[2] =  w_skladiste;
	        par[3] =  w_trgovina;
	        par[4] =  w_godina;
	        par[5] =  w_status;
	        par[6] =  w_operater;
			Vector pom = getFileStats();
			
			// vnames is the same vector used for the original table, so the column titles and
			// their order stay unchanged.
			_model.setDataVector(pom, vnames);
		  jt.setModel(_model);
			
		    // postavi duzine kolona
	        Font pomfont =  new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
	        jt.getTableHeader().setFont(pomfont);
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();   
	        
	        @SuppressWarnings("rawtypes")
			Enumeration enum1 = jt.getColumnModel().getColumns();
	        while (enum1.hasMoreElements()) {
	        	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	        }    
		
	       jt.getColumnModel().getColumn(0).setPreferredWidth(90);   
	      jt.getColumnModel().getColumn(1).setPreferredWidth(250);     
	      jt.getColumnModel().getColumn(2).setPreferredWidth(90);   
	      jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	      jt.getColumnModel().getColumn(4).setPreferredWidth(90);   
	      jt.getColumnModel().getColumn(5).setPreferredWidth(250);   
	      jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	      jt.getColumnModel().getColumn(7).setPreferredWidth(90);        
	      	
		    // renderer for DESNO 
		  	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		  	
		  	// renderer for LIJEVO  
		  	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		  	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		  	
		  	DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
		  	renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);
		  	
		  	DefaultTableCellRenderer renderer_date  = new DateRenderer(); 
		  	renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);	
		  	
		  	// 0 ... 3
		  	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		  	namecol0.setCellRenderer(renderer_right);
		  	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		  	namecol1.setCellRenderer(renderer_left);
		  	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		  	namecol2.setCellRenderer(renderer_right);
		  	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		  	namecol3.setCellRenderer(renderer_date);
		  	
		  	// 4 ... 7
		  	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  	namecol4.setCellRenderer(renderer_right);
		  	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		  	namecol5.setCellRenderer(renderer_left);
		  	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		  	namecol6.setCellRenderer(renderer_right);
		  	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		  	namecol7.setCellRenderer(renderer_centar);			
	      
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));
   	}
	  
 /**
  * **********************************************
  *
  * Purpose: Override the default TableCellRenderer so we get to format the value as we like.
  *
  */
	class DateRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * Zero-pads day and month to two digits and writes the four-digit year, all separated by
		 * dots.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {super(); }

  	/**
  	 * Called by the default renderer for each date cell: null becomes an empty cell, and any other
  	 * value goes to DateFormat.format, which accepts Date and Number values.
  	 */
  	public void setValue(Object value) {
       // formatter is set at construction, so this fallback to the locale's default date format is
       // reached only if it has been set to null.
       if (formatter==null) {
         formatter = DateFormat.getDateInstance();
         setHorizontalAlignment(SwingConstants.RIGHT);
       }
       setText((value == null) ? "" : formatter.format(value));
       setHorizontalAlignment(SwingConstants.RIGHT);
    }
 	}

	/**
	 * *********************************************
	 * Metoda main klase In07p01
	 * @param args String[] - parametri programa
	 */	 
	public static void main(String[] args)	{
		
		try {
			// Builds the frame from the command-line arguments and shows it; any exception during
			// construction is printed.
			In07p01 tf = new In07p01(args);
			tf.setVisible(true);
		}
		catch(Exception e){
		  e.printStackTrace();
	    System.out.println("Error in main");
		}

	}
 
	
}

/*
 * Shows incoming invoices for one company, year and "oj" unit in a read-only Swing table, and
 * launches the helper programs that add, edit, pay, print, search, archive and export them. The
 * constructor reads settings through IniXml, opens one JDBC connection, and fills the table
 * through getFileStats. Every later change of the row filter in sql_where is followed by
 * pomrefresh, which runs the query again and re-applies widths and renderers. The row colours come
 * from ColorCellRenderer, which reads the status columns 14 and 15 of the row being painted. Each
 * action button checks Autorizacija first, then calls the target program's main.
 */
package hr.obradex.li.li02p03;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.li.li02p04.Li02p04_1b;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import sun.swing.DefaultLookup;

/**
 * The main frame of the program. All listeners are anonymous inner classes that read and write the
 * public fields below, so a field set in one handler is seen by the next query.
 */
public class Li02p03 extends MyJFrame {

	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Li02p03";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * Connection settings read from IniXml.opcije in the constructor. A missing key leaves the
	 * text "N/A", so the driver load or getConnection fails and con stays null.
	 */
	public String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	/**
	 * The only connection used by this frame for both the list query and the count query. The
	 * window-closing handler closes it.
	 */
	public   Connection con;

	/**
	 * Row count from the count query in getFileStats. It caps how many result rows are copied into
	 * the table.
	 */
	public int wbrojac = 0;
	
	protected JLabel poruka ;

    /**
     * Extra SQL conditions appended after the fixed WHERE clause of both queries. It must be empty
     * or start with " and ", because it is concatenated directly after the last condition and
     * before "order by".
     */
    public String sql_where = " ";
    /**
     * Either blank or " limit N", built in the constructor from the sql_limit option and appended
     * to both queries.
     */
    public String sql_limit = " ";
    public int w_limit = 0 ;
    
	/**
	 * Context values taken from args[0..5] and args[6]. They are copied into par[0..5] of every
	 * call to Autorizacija and to the helper programs, so their order must stay the same.
	 */
	public   String w_poduzece = "0";
	public   String w_nivo =  "0";
	public   String w_skladiste =  "0";
	public   String w_trgovina =  "0";
	public   String w_godina =  "0";
	public   String w_status =  "0";
	public   String w_operater =  "";
	
	int w_dali_pdvPoDatUnosa = 0 ;  // 0 pdv po datumu fakture,  1 pdv po datumu unosa
	
	/**
	 * Reference to this frame, passed to the helper programs and used as the parent of error
	 * feedback in Greska.
	 */
	Li02p03 f1;
	
	/**
	 * vnames holds the 20 column headers. _model is used only from pomrefresh on; the first table
	 * is built straight from the vector that getFileStats returns.
	 */
	JTable jt;
	Vector vnames;
	DefaultTableModel  _model =  new DefaultTableModel();

	/**
	 * redbru of the first and last row copied by the latest getFileStats call. They are left
	 * unchanged when the query returns no rows.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";
	
	 /**
	  * Expects at least seven arguments. The settings and connection must be ready before
	  * getFileStats runs, because the table is built from its result.
	  */
	 public Li02p03(String[] args) {
		super.setTitle("Knjiga ulaznih faktura");
		setLocation(110, 100);
		setSize(820, 555);

		f1 = this;
		// On close, releases the connection and resets the filter. Close errors are ignored, so a
		// connection that never opened does not stop the window from closing.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
				}
				sql_where = " ";
			}
		});
		
		// Fixed argument order: 0 w_poduzece, 1 w_nivo, 2 w_skladiste, 3 w_trgovina, 4 w_godina, 5
		// w_status, 6 w_operater. Fewer arguments throw here, and main catches the exception.
		w_poduzece =  args[0] ;
		w_nivo =  args[1] ;
		w_skladiste =  args[2] ;
		w_trgovina =  args[3] ;
		w_godina =  args[4] ;
		w_status =  args[5] ;
		w_operater = args[6];
		// Loads the settings file into IniXml.opcije. A failure is only printed, and the get calls
		// below then fall back to their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 	    = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  	        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl		        = IniXml.opcije.get("dbUrl","N/A");
		dbUser  	        = IniXml.opcije.get("dbUser","N/A");
		dbPassword  	    = IniXml.opcije.get("dbPassword","N/A");
		
		    // Loads the driver class named in the settings and opens the connection. On any
		    // failure the stack trace is printed and con stays null, so the later queries fail.
		    try {
				final String databaseDriverName = dbDriver;
				final Class<?> databaseDriverClass = Class.forName(databaseDriverName);
				databaseDriverClass.newInstance();
				con = DriverManager.getConnection(dbUrl ,dbUser, dbPassword);
				
		       } catch (Exception sqle) {
		           sqle.printStackTrace ();
		           System.out.println(sqle.getMessage());
		       }            
		    
		    // Needs con already open. The result decides in getFileStats which date goes into
		    // table column 4 and which into column 5.
		    w_dali_pdvPoDatUnosa = Fun.GetChk( con, w_poduzece,"Li02p03",2);
		    
			  // tuning 
			   try  {
				   // A sql_limit option that is missing or not numeric gives 0, which means no
				   // limit. For example "50" makes sql_limit " limit 50", and that same 50 is the
				   // page size used by the Nazad button.
				   w_limit = Integer.parseInt(IniXml.opcije.get("sql_limit","0"));
			   } catch (Exception sqle)  {
				 w_limit = 0;
			   }  
			   if ( w_limit > 0) {
				   sql_limit = new StringBuilder(" limit ").append(w_limit).toString() ;;
			   }
	 
		    
		    
		// The data is read before the table is built, because the JTable constructor takes the row
		// vector directly.
		Vector stats =  getFileStats()  ;

		// Create the tablemodel from the data vector
		vnames = new Vector();

		// The header order must match the order in which getFileStats adds values to each row
		// vector. Index 0 is redbru, 14 to 17 are the mapped status texts, and 18 is broobr.
		vnames.add(Fun.Convert("Redni"));
        vnames.add(Fun.Convert("Partner"));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Opis"));
        vnames.add(Fun.Convert("Datum \nknj."));
        vnames.add(Fun.Convert("Datum \nfakt."));
        vnames.add(Fun.Convert("Datum \nDVO-a "));
        vnames.add(Fun.Convert("Iznos \nukupno"));
        vnames.add(Fun.Convert("Iznos \nfakture "));
        vnames.add(Fun.Convert("Rabat"));
        vnames.add(Fun.Convert("Pla}eni \niznos"));
        vnames.add(Fun.Convert("Ostaje za \nplatiti "));
        vnames.add(Fun.Convert("Devizni izn. \nukupno"));
        vnames.add(Fun.Convert("Deviza"));
        vnames.add(Fun.Convert("Rje{eno"));
        vnames.add(Fun.Convert("Primka"));
        vnames.add(Fun.Convert("Prenos"));
        vnames.add(Fun.Convert("Vrsta \ndok."));
        vnames.add(Fun.Convert("Obrada \nPDV-a"));
        vnames.add(Fun.Convert("Operater"));
        
        
			// Cells are never editable. Changes are made only through the helper programs, and
			// they show up after a refresh.
			jt = new JTable(stats, vnames) {
			    
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		
		// JT
		jt.setAutoResizeMode(0);
		
		jt.setColumnSelectionAllowed(false);
		jt.setRowSelectionAllowed(true);
        
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, (int) 800, (int) 800);
		
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
	     // The widths are set by model index, so a change to vnames must be matched here and in
	     // pomrefresh. Column 19 keeps the default width.
	     jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 70);// Redni
		    jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 70);// Partner
		    jt.getColumnModel().getColumn( 2 ).setPreferredWidth(170);// Naziv part
		    jt.getColumnModel().getColumn( 3 ).setPreferredWidth(170);// Opis
		    jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 70);// Datum knj.
		    jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 70);// Datum fakt.
		    jt.getColumnModel().getColumn( 6 ).setPreferredWidth( 70);// Datum DVO-a
		    jt.getColumnModel().getColumn( 7 ).setPreferredWidth(100);// Iznos ukupno
		    jt.getColumnModel().getColumn( 8 ).setPreferredWidth(100);// Iznos fakture 
		    jt.getColumnModel().getColumn( 9 ).setPreferredWidth(100);// Rabat
		    jt.getColumnModel().getColumn(10 ).setPreferredWidth(100);// Placeni iznos
		    jt.getColumnModel().getColumn(11 ).setPreferredWidth(100);// Ostaje za platiti 
		    jt.getColumnModel().getColumn(12).setPreferredWidth(100);// Devizni izn. ukupno  
		    jt.getColumnModel().getColumn(13 ).setPreferredWidth( 70);// Deviza 
		    jt.getColumnModel().getColumn(14 ).setPreferredWidth( 70);// Rjeseno 
		    jt.getColumnModel().getColumn(15 ).setPreferredWidth( 70);// Primka 
		    jt.getColumnModel().getColumn(16 ).setPreferredWidth( 70);// Preneseno 
		    jt.getColumnModel().getColumn(17 ).setPreferredWidth( 70);// Vrsta dok. 
		    jt.getColumnModel().getColumn(18 ).setPreferredWidth(150);// Obrada PDV-a 

		// One header renderer instance is shared by all columns.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
           ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
		
		// Three instances of the same colouring renderer, different only in text alignment, so
		// every non-date column gets the row-status background.
		ColorCellRenderer renderer_right  = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center  = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left  = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		  TableColumn namecol0 = jt.getColumnModel().getColumn(0); // Redni
		   namecol0.setCellRenderer(renderer_right);
		  TableColumn namecol1 = jt.getColumnModel().getColumn(1);// Partner
		   namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol2 = jt.getColumnModel().getColumn(2);// Naziv part
	           namecol2.setCellRenderer(renderer_left);   
		  TableColumn namecol3 = jt.getColumnModel().getColumn(3);// Opis
	           namecol3.setCellRenderer(renderer_left);   
    	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);  // Datum knj
            // Each date column gets its own DateRenderer, which formats Date values and keeps the
            // row colouring it inherits.
            namecol4.setCellRenderer(new DateRenderer());           
    	  TableColumn namecol5 = jt.getColumnModel().getColumn(5); // Datum fakt.
            namecol5.setCellRenderer(new DateRenderer());          
    	  TableColumn namecol6 = jt.getColumnModel().getColumn(6); // Datum DVO-a
            namecol6.setCellRenderer(new DateRenderer());        	  
		  TableColumn namecol7 = jt.getColumnModel().getColumn(7);// Iznos ukupno	
	         namecol7.setCellRenderer(renderer_right);
		  TableColumn namecol8 = jt.getColumnModel().getColumn(8);// Iznos fakture
	         namecol8.setCellRenderer(renderer_right);  
		  TableColumn namecol9 = jt.getColumnModel().getColumn(9);// Rabat
	         namecol9.setCellRenderer(renderer_right);  
		  TableColumn namecol10 = jt.getColumnModel().getColumn(10);// placeni iznos			  
	         namecol10.setCellRenderer(renderer_right);
		  TableColumn namecol11 = jt.getColumnModel().getColumn(11);// Ostaje za platiti
	         namecol11.setCellRenderer(renderer_right);   
		  TableColumn namecol12 = jt.getColumnModel().getColumn(12);// devizni iznos ukupno 
	         namecol12.setCellRenderer(renderer_right);   
		  TableColumn namecol13 = jt.getColumnModel().getColumn(13);// deviza	
	         namecol13.setCellRenderer(renderer_right);   
		  TableColumn namecol14 = jt.getColumnModel().getColumn(14);// Rjeseno
	         // Columns 14 and 15 hold the texts that ColorCellRenderer reads to choose the colour
	         // of the whole row.
	         namecol14.setCellRenderer(renderer_center);   
		  TableColumn namecol15 = jt.getColumnModel().getColumn(15);// Primka
	         namecol15.setCellRenderer(renderer_center);   
		  TableColumn namecol16 = jt.getColumnModel().getColumn(16);// Preneseno
	         namecol16.setCellRenderer(renderer_right);   
		  TableColumn namecol17 = jt.getColumnModel().getColumn(17);// Vrsta dokumenta
	         namecol17.setCellRenderer(renderer_right);   
		  TableColumn namecol18 = jt.getColumnModel().getColumn(18);// Obrada PDV-a
	         namecol18.setCellRenderer(renderer_left);   
		

		// Mnemonics let each action run with Alt plus the given key.
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    	JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_uplate = new JButton("Unos Uplata");
		JB_uplate.setMnemonic(KeyEvent.VK_U);
		JButton JB_primke = new JButton("Unos Primki");
		JB_primke.setMnemonic(KeyEvent.VK_M);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_arhiva = new JButton(Fun.Convert("Arhiva dokumenata"));
		JB_arhiva.setMnemonic(KeyEvent.VK_A);
		
		JButton JB_export = new JButton(Fun.Convert("Export CSV"));
		JB_export.setMnemonic(KeyEvent.VK_A);
		JButton JB_pocetak  = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad  = new JButton(Fun.Convert("Nazad"));
	
		// The relative path is resolved against the process working directory. If the file is
		// absent, the button shows only its text.
		ImageIcon icon  = new ImageIcon("src/hr/obradex/li/legend.png", "");
		JButton JB_legend  = new JButton("Legenda boja",icon);
		
		
		// Pages backwards. The rows are ordered by redbru descending, so the redbru of row
		// w_limit-1, the last row of a full page, becomes an upper bound. Any earlier bound is cut
		// off first so the bounds do not pile up. Example: with w_limit 50 and row 49 showing 812,
		// the filter ends with " and t1.redbru < 812". With fewer than w_limit rows, or w_limit 0,
		// getValueAt throws, the exception is ignored, and nothing changes.
		JB_nazad.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				try {
					int rpos = sql_where.indexOf(" and t1.redbru < ");
		    		if ( rpos  > 0 ) sql_where = sql_where.substring(0,rpos );
				    sql_where  =  sql_where + " and t1.redbru < " + jt.getValueAt(w_limit-1,0).toString().trim();
									
					pomrefresh();
				}	catch	 (Exception e) {
				}
				
				}
			});
	
		// Returns to the first page by clearing every extra condition, including the redbru bound
		// set by Nazad.
		JB_pocetak.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				try {
					sql_where  = "  ";
					pomrefresh();
				}	catch	 (Exception e) {
					e.printStackTrace();
				}
				}
			});
		
			// Common pattern of the buttons: par[6] first names the target program so Autorizacija
			// can check the right, then it is overwritten with the operator before the program is
			// called. When the check fails, Greska shows the error.
			JB_export.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				  String[] par = {"","","","","","","" };
				  
				  par[0] = w_poduzece ;
				  par[1] = w_nivo ;
				  par[2] = w_skladiste ;
				  par[3] = w_trgovina ;
				  par[4] = w_godina ;
				  par[5] = w_status ;
				  par[6] = "Li02p04_1b" ;
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  par[6]  = w_operater;

								Li02p04_1b.main(par); 
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							} catch (Exception ep) {
								ep.printStackTrace();
							}	
						} else Greska(); 
				}
			});
		
		
		// Opens the entry program with this frame as f1. The table does not reload here; a refresh
		// is needed to show the new row.
		JB_dodavanje.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				  String[] par = {"","","","","","","" };
				  
				  par[0] = w_poduzece ;
				  par[1] = w_nivo ;
				  par[2] = w_skladiste ;
				  par[3] = w_trgovina ;
				  par[4] = w_godina ;
				  par[5] = w_status ;
				  par[6] = "Li02p03_1" ;
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  par[6]  = w_operater;
						  
								Li02p03_1.main(par,f1); 
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							} catch (Exception ep) {
								ep.printStackTrace();
							}	
						} else Greska(); 
				
				}
			});
		
		
		
		// Needs a selected row. The row's redbru goes to par[7], and the value in column 18 picks
		// the editor.
		JB_ispravak.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Li02p03_2";
				
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  if (yk>-1){
							  par[6]= w_operater ;
							  // getValueAt takes a view index, so the model index is converted
							  // first. This keeps it correct if the user drags columns into a new
							  // order.
							  par[7]= jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();  // vrijednost ug.red.br.
							  int iii = 0;
							  // Text that is empty or not numeric counts as 0. Example: "0" or
							  // "999" opens Li02p03_2, while "5" opens Li02p03_3.
							  try {
								  iii = Integer.parseInt(jt.getValueAt(yk,
										  jt.convertColumnIndexToView(18)).toString().trim());
							  } catch (Exception ep ) {
								  iii = 0;
							  }
							  if ( ctrl_izvori_financiranja(par[7]) ) {
							      if ( iii == 0 || iii == 999 ) { 
							    	  Li02p03_2.main(par,f1);
							      } else {  
							    	  Li02p03_3.main(par,f1); 
							      } 
							      poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert(" "));
							  } else {	
								   poruka.setForeground(Color.red);
								   poruka.setText(Fun.Convert("Ulazna faktura sa jednom unesenim izvorima finaciranja ne smije se vi\u0161e mijenjati!"));
							  }
												  
						  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						  }
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
				  } else Greska(); 
			}
		});
		
		
		// Same selection rule as Ispravak. The selected invoice's redbru is passed in par[7] to
		// the payment entry program.
		JB_uplate.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Li02p03_4";
			
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  if (yk>-1){
							  par[6]= w_operater;
							  par[7]= jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();  // vrijednost ug.red.br.
							 	  Li02p03_4.main(par,f1);
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert(" "));
						  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						  }
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
				  } else Greska(); 
					
				}
			});
		
		
		// Passes the selected invoice's redbru to the receipt entry program Li02p03_9.
		JB_primke.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Li02p03_9";
			
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  if (yk>-1){
							  par[6]= w_operater;
							  par[7]= jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();  // vrijednost ug.red.br.
							 	  Li02p03_9.main(par,f1);
								  poruka.setForeground(Color.red);
								  poruka.setText(Fun.Convert(" "));
						  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Selektiraj fakturu za unos"));
						  }
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
				  } else Greska(); 
					
				}
			});
		
		
		JB_brisi.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Li02p03_3";
				
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  if (yk>-1){
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert(" "));
						  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Selektiraj tip virmana za brisanje"));
						  }
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
				  } else Greska(); 
			}
		});
		
		
		// Printing and searching do not depend on the selected row, so they build only the
		// seven-element par.
		JB_stampa.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				  String[] par = {"","","","","","","" };
				  
				  par[0] = w_poduzece ;
				  par[1] = w_nivo ;
				  par[2] = w_skladiste ;
				  par[3] = w_trgovina ;
				  par[4] = w_godina ;
				  par[5] = w_status ;
				  par[6] = "Li02p03_5" ;
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  
						  Li02p03_5.main(par);
						  poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert(" "));
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
							
				  } else Greska(); 
				
				}
			});
		
		
		
		// The search program receives this frame as f1.
		JB_trazi.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				  String[] par = {"","","","","","","" };
				  
				  par[0] = w_poduzece ;
				  par[1] = w_nivo ;
				  par[2] = w_skladiste ;
				  par[3] = w_trgovina ;
				  par[4] = w_godina ;
				  par[5] = w_status ;
				  par[6] = "Li02p03_6" ;
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  
						  Li02p03_6.main(par,f1);
						  poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert(" "));
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
                
							
				  } else Greska(); 
				
				}
			});
		
		
		// Reloads with the current sql_where, so the current filter and page stay in place.
		JB_refres.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
								
					pomrefresh();
				
				}
			});
		
		// The four background colours in this text are the same as the four RGB values chosen in
		// ColorCellRenderer. For example #E0F0E0 is (224,240,224), the colour for rjeseno "DA"
		// with primkar 0. Change both places together.
		JB_legend.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				String msg = "<html><b style='background-color:#F0E0E0'>&nbsp;FAKTURA (BEZ PRIMKE) NIJE PLAĆENA&nbsp;</b>"
						+ "<br><br>"
						+ "      <b style='background-color:#E0F0E0'>&nbsp;&nbsp;&nbsp;FAKTURA (BEZ PRIMKE) JE PLAĆENA&nbsp;&nbsp;</b>"
						+ "<br><br>"
						+ "      <b style='background-color:#F0F0D2'>FAKTURA (SA PRIMKOM) NIJE PLAĆENA</b>"
						+ "<br><br>"
						+ "      <b style='background-color:#D2F0F0'>&nbsp;&nbsp;FAKTURA (SA PRIMKOM) JE PLAĆENA&nbsp;</b>"
						+ "</html>";
				JOptionPane optionPane = new JOptionPane();
				optionPane.setMessage(msg);
				JDialog dialog =optionPane.createDialog(null,"Legenda boja" );
				dialog.setVisible(true);

			}
		});
		
		
		// Builds the help file path and hands it to Fun.run in a one-element array.
		JB_help.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
								    String[] ppp = new String[1] ;
		                             ppp[0] = (new StringBuilder()).append(helpDirectory).append("/").
		                                        append(w_prghelp).append(".pdf").toString();
                               try {
									Fun.run(ppp);
								} catch (Exception e) {
								  e.printStackTrace();
								}
					
				
				}
			});
		
		
		// Opens the document archive for the selected invoice. par[7] is 450, the same sifdok that
		// the brdoc subquery counts, par[8] is redbru and par[9] is the partner code. Without the
		// right, a message is shown in the label instead of calling Greska.
		JB_arhiva.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Li02p03_2";
				
				  if  ( Autorizacija.Autorizacija(par)) {
					  try {
						  if (yk>-1){
						  
							  par[6] = w_operater ;
							  par[7] = "450";
							  par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();  // vrijednost ug.red.br.
							  par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();  // vrijednost part.
							  Do02p01.main(par);
												  
						  } else {
							  poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
						  }
					  } catch (Exception ep) {
						  ep.printStackTrace();
					  }	
				  } else {
 					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
 				  
 				  }
			}
		});		
		

		// The listeners above use poruka only when a button is clicked, after the constructor has
		// finished, so creating it this late is enough.
		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);


		// The upper row of buttons holds the record actions. p2 holds paging, archive, export and
		// legend.
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_uplate, BorderLayout.CENTER);
		p.add(JB_primke, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		
		JPanel p2 = new JPanel();
		p2.add(JB_pocetak, BorderLayout.CENTER);
		p2.add(JB_nazad, BorderLayout.CENTER);
		p2.add(JB_arhiva, BorderLayout.CENTER);
		p2.add(JB_export, BorderLayout.CENTER);
		p2.add(JB_legend, BorderLayout.CENTER);
		
		JB_dodavanje.setFocusPainted(false);
		JB_ispravak.setFocusPainted(false);
		JB_uplate.setFocusPainted(false);
		JB_primke.setFocusPainted(false);
		JB_brisi.setFocusPainted(false);
		JB_stampa.setFocusPainted(false);
		JB_trazi.setFocusPainted(false);
		JB_refres.setFocusPainted(false);
		JB_help.setFocusPainted(false);
		JB_pocetak.setFocusPainted(false);
		JB_nazad.setFocusPainted(false);
		JB_arhiva.setFocusPainted(false);
		JB_export.setFocusPainted(false);
		JB_legend.setFocusPainted(false);
		
		// Stacks the two button rows, p at the top and p2 at the bottom.
		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
	    p3.add(p, BorderLayout.NORTH); 
	    p3.add(p2, BorderLayout.SOUTH); 

		JPanel textControlsPane = new JPanel();

		// XmFormLayout attachments: the table fills the form down to 100 pixels above its bottom
		// edge, and the message label and button panels are placed one below another under it. The
		// names must match the names passed to add below.
		String[] constraints = {
					"jsp.left=form.left",
					"jsp.right=form.right",
					"jsp.top=form.top",
					"jsp.bottom=form.bottom-100",
					
					"p1.left=form.left",
					"p1.right=form.right",
					"p1.top=jsp.bottom+3",
					
					"p.left=form.left",
					"p.right=form.right", 
					"p.top=p1.bottom+3",
					
					"p3.left=form.left",
					"p3.right=form.right", 
					"p3.top=p.bottom"
					
				};

		
		
	    XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		textControlsPane.add("p3", p3);
				
		// Replaces the default content pane, so only the form panel and its children are shown.
		setContentPane(textControlsPane);
		
		// Center Frame
		Fun.center(this);
		
	}
	 /**
	  * Colours every cell by the status of its row: green or cyan when column 14 says "DA", pink
	  * or yellow otherwise. The cyan and yellow variants are used when column 15 is not "0". The
	  * selected row keeps the look-and-feel selection colour.
	  */
	 class ColorCellRenderer  extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public ColorCellRenderer()
		  {
		    super();
		    
		  }
			
		   public Component getTableCellRendererComponent(JTable table, 
				      Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
				    
			    // The selection colour is read before super sets the background, so that it can be
			    // put back for selected rows after the status colour has been applied.
			    Color oldColor = DefaultLookup.getColor(this, ui, "Table.selectionBackground");

				   Component pt = super.getTableCellRendererComponent(table,
				        value, isSelected, hasFocus, row, column);
				  
				    // Both values are read through the view index, which reflects the user's
				    // column order. Column 15 holds the Integer from primkar, so its text is
				    // compared with "0".
				    String rj = table.getValueAt(row,
				          table.convertColumnIndexToView(14)).toString();
				    String primkarj = table.getValueAt(row,
					          table.convertColumnIndexToView(15)).toString();
				   
				    
				   // Example: rjeseno 8 maps to "DA", and with primkar 0 the row turns
				   // (224,240,224). Rjeseno 3 maps to "NE", and with primkar 2 the row turns
				   // (240,240,210).
				   if ( rj.compareTo("DA") == 0){
				    	 if ( primkarj.compareTo("0") == 0 ) {
				    	  super.setBackground(new Color(224,240,224));
				       } else {  
				    	  super.setBackground(new Color(210,240,240));
				       }   
				    } else {
				    	 if ( primkarj.compareTo("0") == 0 ) {
				    	  super.setBackground(new Color(240,224,224));
				       } else {  
				    	  super.setBackground(new Color(240,240,210));
				       }   
				    } 
				   
				   // Without this, the status colour would cover the selection highlight and the
				   // user could not see which row is selected.
				   if (isSelected) {
				         super.setBackground(oldColor);
				    }
				    
				    return pt;
				   }
	}
	
	 /**
	  * Shows Date values as day.month.year, aligned right. Other values, such as the "  .  .   "
	  * text put in when a date could not be parsed, are shown as plain text.
	  */
	 class DateRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		
		  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		  public DateRenderer() { super(); }

		  /**
		   * Called by DefaultTableCellRenderer for each cell. Null becomes an empty string, and
		   * the alignment is set on every call.
		   */
		  public void setValue(Object value) {
		    if (formatter==null) {
		      formatter = DateFormat.getDateInstance();
		      this.setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		    setText((value == null) ? "" : (value instanceof Date) ? formatter.format(value) : value.toString());
		    this.setHorizontalAlignment(SwingConstants.RIGHT);
		  }
		}
		

	/**
	 * Builds one Vector per invoice, in the order of vnames, from the list query, and sets
	 * wbrojac, w_prvi and w_zadnji along the way. Any exception, including a null con or a null
	 * value in a trimmed column, is printed and null is returned.
	 */
	public Vector getFileStats() {

	    try {	
	    	// Joins invoices to partners. Two correlated subqueries add brdoc, the number of
	    	// archived documents with sifdok 450 for this redbru, and placeno, the sum of
	    	// tufup.placeno for rows whose veza equals redbru. The sum is NULL when there are no
	    	// such rows.
	    	String sql = 
	    		"select " + 
	       		" 	t1.poduzece " +
	       		"       , t1.oj 	" +
	       		"       , t1.redbru  " +
	       		"       , t1.datknj  " +
	       		"       , t1.datfak " +
	       		"       , t1.sifpart " +
	       		"       , t1.opis 	" +
	       		"       , t1.datdvo  " +
	       		"       , t1.iznos 	" +
	       		"       , t1.rabpos  " +
	       		"       , t1.rabizn  " +
	       		"       , t1.rjeseno " + 
	       		"       , t1.primkar " +
	       		"       , t1.iznospl " +
	       		"       , t1.dev			" +
	       		"       , t1.iznosd  	" +
	       		"       , t1.veza 		" +
	       		"       , t1.statvir 	" +
	       		"       , t1.indik 		" +
	       		"       , t1.autosd  	" +
	       		"       , t1.vrsta 		" +
	       		"       , t1.pozivo1 	" +
	       		"       , t1.pozivo2 	" +
	       		"       , t1.oper 		" +
	       		"       , t1.pdvodbi 	" +
	       		"       , t1.neodbi  	" +
	       		"       , t1.broobr  	" +
	       		"       , t1.vrprom  	" +
	       		"       , t1.osnov 		" +
	       		"       , t1.marza 		" +
	       		"       , t1.naiznos 	" +
	       		"       , t1.veiznos 	" +
	       		"       , t1.primka 	" +
	       		"       , t1.osnov0 	" +
	       		"       , t1.konto  	" +
	       		"       , trim(t2.nazpart1) as nazpart1 " +
	       		
	       		" , ( select count(*) from tdocarh t4 " +
	       		"   where   t4.poduzece=t1.poduzece " +
	       		" 		  and t4.oj = t1.oj " + 
	       		" 	      and t4.godina = t1.godina " +
	       		"  		  and t4.sifdok = 450	" +
	       		"    	  and t4.brdok = t1.redbru  " +
	       		" ) as brdoc " +
	       		
		       	" , ( select sum(coalesce(placeno,0)) from tufup t3 where	" +
		       	"		  t3.poduzece = " + w_poduzece +  " and 	" +
		       	"		  t3.godina  =  " + w_godina + "  and 		" +
		       	"		  t3.oj      =  " + w_trgovina + "  and 	" +
		       	"		  t3.veza    = t1.redbru  	" +
		       	"		) as placeno  	" +
	       				
	       		" from " +
	       		" tufa t1, tpartner t2 " +
	       		" where t1.poduzece = " +w_poduzece +  
	       		"   and t2.poduzece = " +w_poduzece + 
	       		"   and t2.sifpart =  t1.sifpart " +
	       		"   and t1.godina  = " +w_godina + 
	       		"   and t1.oj      = " +w_trgovina;
	    					   				
	       			
	    // "order by 1,2,3 desc" sorts by poduzece and oj ascending, then redbru descending. Nazad
	    // relies on that descending order.
	    sql =sql + sql_where + "order by 1,2,3 desc "   ;
	    sql =sql + sql_limit  ;
	    
	    	// Its result only caps how many rows the loop below copies. It gets the same sql_where
	    	// and sql_limit as the list query.
	    	String sql_count = "select count(*) from tufa t1, tpartner t2 where t1.poduzece  = " + w_poduzece + 
	        	"  and  t2.poduzece = t1.poduzece" 
	        	+  "  and  t2.sifpart =  t1.sifpart"
	        	
	        	+  "  and  t1.godina  = " + w_godina ; 
	        
	        			sql_count = sql_count + sql_where + sql_limit	;

	       // The list result stays open while the count query runs on a second statement of the
	       // same connection.
	       Statement stmt_read = con.createStatement(); 
	       ResultSet rs = stmt_read.executeQuery(sql);
           
           Statement stmt_count = con.createStatement(); 
 	       ResultSet rs1 = stmt_count.executeQuery(sql_count);
 	       rs1.next();
 	       wbrojac = rs1.getInt (1) ;
 	       rs1.close();
 	       stmt_count.close();
	      
 	      Vector results = new Vector();
 	      Vector red ;
 	      int i = 0;
		  // Stops at wbrojac rows or when the result runs out, whichever comes first.
		  for ( i = 0   ; i  < wbrojac; i++) {
			 	if(!rs.next())
	                break;
			 	red  = new Vector() ;
	            // Records the first and last redbru read, the boundaries of the rows now shown.
	            if ( i == 0 ) w_prvi =rs.getString("redbru");
	            w_zadnji =rs.getString("redbru");
	            
			 	red.add(rs.getString("redbru"));
			 	red.add(rs.getString("sifpart"));  
			 	
			 	// With archived documents the name gets a count prefix. For example, brdoc 2 gives
			 	// "2#  " followed by the trimmed partner name.
			 	int ppp = Fun.myGetInt(rs,"brdoc");
			 	if ( ppp > 0) {
			 		red.add(new StringBuilder(String.valueOf(ppp )).append("#  ").append(rs.getString("nazpart1")).toString());
			 	} else {	
			 		red.add(new StringBuilder().append(rs.getString("nazpart1")).toString());
			 	}
			 	red.add(rs.getString("opis"));
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				
				// When the flag is 1, datfak fills column 4 and datknj column 5, the reverse of
				// the default. The headers stay the same. A date that cannot be parsed as
				// yyyy-MM-dd becomes the placeholder text.
				if  ( w_dali_pdvPoDatUnosa == 1)  {
					 try {
					      red.add(datpom.parse(rs.getString("datfak")));
				     } catch (Exception sqlf) {
				          red.add("  .  .   ");
				     }  
					 try {
						  red.add(datpom.parse(rs.getString("datknj")));
					 } catch (Exception sqlf) {
						  red.add("  .  .   ");
					 } 
 				} else {
					 try {
						  red.add(datpom.parse(rs.getString("datknj")));
					 } catch (Exception sqlf) {
						  red.add("  .  .   ");
					 } 
					 try {
					      red.add(datpom.parse(rs.getString("datfak")));
				     } catch (Exception sqlf) {
				          red.add("  .  .   ");
				     }  				
                }
				
				try {
				    red.add(datpom.parse(rs.getString("datdvo")));
			   } catch (Exception sqlf) {
				    red.add("  .  .   ");
			   }  
			   
                // Columns 7 to 10 in order: iznospl, iznos, rabizn and the placeno sum.
                red.add(rs.getString("iznospl"));
                red.add(rs.getString("iznos"));
                red.add(rs.getString("rabizn"));
                red.add(rs.getString("placeno"));
                
                // Remaining amount is iznospl minus placeno. A null or non-numeric value counts as
                // 0. Example: iznospl "1250.00" and no payments give 1250.0, formatted with the
                // grouping pattern.
                double d_1 = 0.0d;
                double d_2 = 0.0d;
                double d_3 = 0.0d;
                String formatted  = "";
                try {
                	d_1   = Double.parseDouble(rs.getString("placeno").trim());
				} catch (Exception sqlf) {
				    d_1 = 0.0d;
				}
				
                try {
                	d_2   = Double.parseDouble(rs.getString("iznospl").trim());
				} catch (Exception sqlf) {
				    d_2 = 0.0d;
				}
				
                d_3 = d_2 - d_1;
                formatted = Fun.FormatDouble( d_3,"###,###,##0.00" );	
                red.add(formatted);       	
                
	            red.add(rs.getString("iznosd"));
        	    red.add(rs.getString("dev"));
				// Turns the raw status codes into display texts for columns 14 to 17. The trim
				// calls throw on NULL values, and that ends the whole read.
				red.add(rijeseno(rs.getString("rjeseno").trim()));
				red.add(primkar(rs.getString("primkar").trim()));
				red.add(preneseno(rs.getString("autosd").trim()));
				red.add(vrsta(rs.getString("vrsta").trim()));
				red.add(rs.getString("broobr" ));
				red.add(rs.getString("oper").trim());

				results.add(red);
				
	      }
		  
		  // Both the result set and the statement are closed only on the success path.
		  rs.close();
		  stmt_read.close();
	      return results;
	      
	    } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	    }   
	    
	    return null;
	  }
	
	/**
	 * Numbers up to 7 give "NE", larger ones give "DA", and text that is not a number gives "??".
	 * Example: "7" gives "NE" and "8" gives "DA". ColorCellRenderer matches on "DA".
	 */
	private String rijeseno(String param) {
		String result;
		try {
			int ppp = Integer.parseInt(param);
			if (ppp <= 7) result = "NE";
			else   result = "DA";
			return result ;			
		} catch (Exception e) {
			result =  "??";
			return result ;
		}
	}
	
	/**
	 * Returns the parsed number, or 0 for text that is not a number. ColorCellRenderer treats 0 as
	 * the case without a receipt.
	 */
	private int primkar(String param) {
		int result;
		try {
			int par =  Integer.parseInt(param);
			result = par;
			return result ;
		} catch (Exception e) {
			result = 0;
			return result ;
		}
		
	}
	
	/**
	 * Any positive number gives "DA", zero or a negative number gives "NE", and text that is not a
	 * number gives "??".
	 */
	private String preneseno(String param) {
		String result;
		try {
			int ppp = Integer.parseInt(param);
			if (ppp <= 0 ) result = "NE";
			else result = "DA";  
			return result ;
		
		} catch (Exception e) {
			result =  "??";
			return result ;
		}
	}
	
	/**
	 * Codes 1, 2 and 3 map to three fixed labels, any other number to "Error", and text that is
	 * not a number to "??".
	 */
	private String vrsta(String param) {
		String result;
		try {
			int ppp = Integer.parseInt(param);
			if (ppp == 1) result = "Ra\u010dun";
			else if (ppp == 2) result = "Predra\u010dun";
			else if (ppp == 3) result = "Ostalo";
			else    result = "Error";  
			return result ;
		
		} catch (Exception e) {
			result =  "??";
			return result ;
		}
	}
	
	
	/**
	 * Reloads the table with the current sql_where. It must be called after any change to the
	 * filter, and the helper programs that get f1 can also call it.
	 */
	public void pomrefresh() {
		String[] par = {"","","","","","","" };
		par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = w_operater;
		Vector pom = getFileStats();
		// Replacing the data and model rebuilds the table's columns from vnames, which drops the
		// widths and renderers set earlier. That is why they are all applied again below.
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
		// Same widths and renderers as in the constructor. Keep both copies identical so that a
		// refresh does not change how the table looks.
		jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 70);// Redni
		jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 70);// Partner
		jt.getColumnModel().getColumn( 2 ).setPreferredWidth(170);// Naziv part
		jt.getColumnModel().getColumn( 3 ).setPreferredWidth(170);// Opis
		jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 70);// Datum knj.
		jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 70);// Datum fakt.
		jt.getColumnModel().getColumn( 6 ).setPreferredWidth( 70);// Datum DVO-a
		jt.getColumnModel().getColumn( 7 ).setPreferredWidth(100);// Iznos ukupno
		jt.getColumnModel().getColumn( 8 ).setPreferredWidth(100);// Iznos fakture 
		jt.getColumnModel().getColumn( 9 ).setPreferredWidth(100);// Rabat
		jt.getColumnModel().getColumn(10 ).setPreferredWidth(100);// Placeni iznos
		jt.getColumnModel().getColumn(11 ).setPreferredWidth(100);// Ostaje za platiti 
		jt.getColumnModel().getColumn(12 ).setPreferredWidth(100);// Devizni izn. ukupno  
		jt.getColumnModel().getColumn(13 ).setPreferredWidth( 70);// Deviza 
		jt.getColumnModel().getColumn(14 ).setPreferredWidth( 70);// Rjeseno 
		jt.getColumnModel().getColumn(15 ).setPreferredWidth( 70);// Primka 
		jt.getColumnModel().getColumn(16 ).setPreferredWidth( 70);// Preneseno 
		jt.getColumnModel().getColumn(17 ).setPreferredWidth( 70);// Vrsta dokumenta  
		jt.getColumnModel().getColumn(18 ).setPreferredWidth(150);// Obrada PDV-a 
		
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
           ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
		
		ColorCellRenderer renderer_right  = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center  = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left  = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		  TableColumn namecol0 = jt.getColumnModel().getColumn(0); // Redni
		   namecol0.setCellRenderer(renderer_right);
		  TableColumn namecol1 = jt.getColumnModel().getColumn(1);// Partner
		   namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol2 = jt.getColumnModel().getColumn(2);// Naziv part
	           namecol2.setCellRenderer(renderer_left);   
		  TableColumn namecol3 = jt.getColumnModel().getColumn(3);// Opis
	           namecol3.setCellRenderer(renderer_left);   
    	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);  // Datum knj
            namecol4.setCellRenderer(new DateRenderer());           
    	  TableColumn namecol5 = jt.getColumnModel().getColumn(5); // Datum fakt.
            namecol5.setCellRenderer(new DateRenderer());          
    	  TableColumn namecol6 = jt.getColumnModel().getColumn(6); // Datum DVO-a
            namecol6.setCellRenderer(new DateRenderer());        	  
		  TableColumn namecol7 = jt.getColumnModel().getColumn(7);// Iznos ukupno	
	         namecol7.setCellRenderer(renderer_right);
		  TableColumn namecol8 = jt.getColumnModel().getColumn(8);// Iznos fakture
	         namecol8.setCellRenderer(renderer_right);  
		  TableColumn namecol9 = jt.getColumnModel().getColumn(9);// Rabat
	         namecol9.setCellRenderer(renderer_right);  
		  TableColumn namecol10 = jt.getColumnModel().getColumn(10);// placeni iznos			  
	         namecol10.setCellRenderer(renderer_right);
		  TableColumn namecol11 = jt.getColumnModel().getColumn(11);// Ostaje za platiti
	         namecol11.setCellRenderer(renderer_right);   
		  TableColumn namecol12 = jt.getColumnModel().getColumn(12);// devizni iznos ukupno 
	         namecol12.setCellRenderer(renderer_right);   
		  TableColumn namecol13 = jt.getColumnModel().getColumn(13);// deviza	
	         namecol13.setCellRenderer(renderer_right);   
		  TableColumn namecol14 = jt.getColumnModel().getColumn(14);// Rjeseno
	         namecol14.setCellRenderer(renderer_center);   
		  TableColumn namecol15 = jt.getColumnModel().getColumn(15);// Primka
	         namecol15.setCellRenderer(renderer_center);   
		  TableColumn namecol16 = jt.getColumnModel().getColumn(16);// Preneseno
	         namecol16.setCellRenderer(renderer_right);   
		  TableColumn namecol17 = jt.getColumnModel().getColumn(17);// Vrsta dok.
	         namecol17.setCellRenderer(renderer_right);   
		  TableColumn namecol18 = jt.getColumnModel().getColumn(18);// Obrada PDV-a
	         namecol18.setCellRenderer(renderer_left);   
		
		 
		// Clears any previous status message after the reload.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));;
		
	}
	
	private boolean ctrl_izvori_financiranja(String redbru){
		
		boolean result = true ;
          
           return result;
	}
	
	/**
	 * Beeps or flashes through the current look and feel, then shows the not-authorised dialog
	 * with this frame as its parent.
	 */
	private void Greska() {
		 
		 UIManager.getLookAndFeel().provideErrorFeedback( f1 );
		 Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani."));
	 }
	    
	/**
	 * Entry point. args carry the seven context values the constructor expects, and any failure
	 * while building the frame is printed and the frame is not shown.
	 */
	public static void main(String[] args) {
		Li02p03 tf; 
		try {
			tf = new Li02p03(args);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	
	}
	
}

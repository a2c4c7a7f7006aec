/*
 * Shows the rows of one form for one company in a table, joined with worker and municipality data,
 * and offers buttons to correct the selected row, open a search window, reload the rows and open
 * the help PDF. The constructor reads the settings from IniXml and opens one JDBC connection in
 * con, which every query uses until the window closes. It then loads the rows through getFileStats
 * and formats the columns with settable. pomrefresh reruns the same query with whatever sql_where
 * holds at that moment and formats the rebuilt columns again. The correction and search windows
 * open only after Autorizacija accepts a check code, and they receive this frame as f1.
 */
package hr.obradex.od.od12p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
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

public class Od12p02_1 extends MyJFrame {
	public String w_prghelp = "Od12p02_1";		//naziv programa (za help)	
	public String helpDirectory = ""; 			// direktorij helpova
	public String databaseDirectory = ""; 		// direktorij lokalne baze
	public String sNameOfPdf = ""; 				// naziv pdf datoteke sa putanjom
	public String acrobatpath = ""; 			// path pdf programa npr. "c:/program files/Adobe/Acobat 5.0/Reader/acrord32.exe"
	public String pdfDirectory = "";			// putanja pdf datoteka
	public String dbDriver = "";				//driver ex. "com.ibm.as400.access.AS400JDBCDriver"
	public String dbUrl = "";					//url baze
	public String dbUser = "";					//user
	public String dbPassword = "";				//password
	/**
	 * Set once in the constructor and closed only when the window closes; if the driver or the
	 * connection fails it stays null, and getFileStats then catches the error and returns null.
	 */
	public Connection con;
	public int wbrojac = 0;
	JLabel poruka;

	//sql 
	public String sql_where = "";


	//parametri
	public String p_poduzece = "0";
	/**
	 * Filled from args positions 0 to 6 in the constructor; p_poduzece is also the first query
	 * parameter.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Form identifier kept as text for query binding and for passing on; i_idob is its numeric
	 * form, used only to reject zero.
	 */
	String w_idob = "0";
	int i_idob = 0;
	
	/**
	 * Points to this frame so the anonymous listeners can pass it to Fun.Greska and to the child
	 * windows.
	 */
	Od12p02_1 f1;
	JTable jt;
	/**
	 * Column headers; their order must match the order in which getFileStats adds each row's
	 * values and the indexes used by settable and by the correction handler (0 is the worker code,
	 * 4 is the basis).
	 */
	Vector vnames;
	/**
	 * Only pomrefresh uses this model; the first table gets its model from the JTable constructor,
	 * so the first refresh swaps this one in.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	


	/**
	 * Needs at least eight arguments, and throws BMException when the form identifier converts to
	 * zero.
	 */
	public Od12p02_1 (String[] args) throws BMException {
		super();
		super.setTitle("Ispravak RS-a");
	    setSize(800, 530);
		Fun.center(this);
		f1=this;
		
		
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		w_idob = args[7];
		i_idob = Fun.Str2Int(w_idob);
		// Thrown before the settings are read or the connection is opened, so a rejected call
		// leaves nothing open.
		if (i_idob ==0 ) throw new BMException(Fun.Convert("Unesi identifikator obrasca"));
		

	   try {
		   // A failure to load the settings is only printed; each setting below is then read with
		   // "N/A" as its fallback value.
		   IniXml.IniXml();
		   }
		 	catch (Exception ep) {ep.printStackTrace();}
		   helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
		   databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
		   pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A");
		   acrobatpath = (String)IniXml.opcije.get("acrobatpath", "N/A");
		   dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
		   dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
		   dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
		   dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");

//      inic database connection
	    try {
            String databaseDriverName = dbDriver;
            // The driver class is named in the settings and loaded by reflection.
            Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
		// Closes the connection when the window closes; any exception, including one from a null
		// con, is ignored.
		addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        try {
	          con.close();
	        }
	        catch (Exception e1) {
	        };
	      }
	    });

		// Loaded before the table is built; each row holds values in the same order as vnames.
		Vector stats = getFileStats();
		vnames = new Vector();
			vnames.add("Šifra");
			vnames.add("OIB");
			vnames.add("Prezime i Ime");
			vnames.add("Općina");
			vnames.add("Osnova");
			vnames.add("Razdoblje");
			vnames.add("Bruto");//bruto
			vnames.add("Osn. za doprinos");//bruto1
			vnames.add("I stup");//mio1
			vnames.add("II stup");//mio2
			vnames.add("Neto");//placan
		jt = new JTable(stats,vnames);		
        // With auto resize off, the preferred widths from settable are kept and a horizontal
        // scroll bar appears when needed.
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds( 75, 90, 800,800);
		Font pomfont = new Font ("Dialog",Font.BOLD,12);
		jt.getTableHeader().setFont(pomfont);
		// Must run again whenever the table's model is replaced, because setModel rebuilds the
		// columns and drops widths and renderers.
		settable();
		

	   
		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);  
		final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);  
		final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);  
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);  
		
		
		// Authorizes with check code Od12p02_1_2 in par[6], then reuses that slot for the
		// operator. If row 3 is selected, par[8] gets its column 0 code and par[9] its column 4
		// basis; with no selection getSelectedRow gives -1 and only the prompt is shown.
		JB_ispravak.addActionListener(new ActionListener() {  
	    	  public void actionPerformed(ActionEvent evt) {  
	    		  // Slots: 0 to 5 context, 6 check code and then operator, 7 form identifier, 8
	    		  // worker code, 9 basis.
	    		  String[] par = {"","","","","","","","","",""};
	    		  par[0] = p_poduzece;
	    		  par[1] = p_nivo;
	    		  par[2] = p_skladiste;
	    		  par[3] = p_trgovina;
	    		  par[4] = p_godina;
	    		  par[5] = p_status;
	    		  par[6] = "Od12p02_1_2";
	    		  int yk = jt.getSelectedRow();
	    			if (Autorizacija.Autorizacija(par)) {
	    				try {
	    	        		  par[6] = p_operater;
	    		    	    if (yk > -1) {
		    		    	    par[7] = w_idob.trim();
		    		    	    par[8] = jt.getValueAt ( yk, 0 ).toString().trim();
		    		    	    par[9] = jt.getValueAt ( yk, 4 ).toString().trim();
	    		    	    	// The selection is cleared before the correction window opens.
	    		    	    	jt.clearSelection();
	    					    Od12p02_2.main(par,f1);
	    		    	    	poruka.setForeground(Color.red);
	    		    	    	poruka.setText(Fun.Convert(""));
	    		    	    } else {
	    		    	    	poruka.setForeground(Color.red);
	    		    	    	poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
	    		    	    }
	    				} 
	    					catch (Exception ep) {ep.printStackTrace();}
	    			}
	    			else {
	    				// Called with this frame whenever authorization is refused.
	    				Fun.Greska(f1);
	    			}
	    	      }  
	    	    });  

	   
	   
	   
	   
		// Uses a seven-slot array; unlike correction, the check code Od12p02_1_4 stays in par[6]
		// when it is passed to Od12p02_3, so no operator is sent.
		JB_trazi.addActionListener(new ActionListener() {  
	    	  public void actionPerformed(ActionEvent evt) {  
	    		  String[] par = {"","","","","","",""};
	    		  par[0] = p_poduzece;
	    		  par[1] = p_nivo;
	    		  par[2] = p_skladiste;
	    		  par[3] = p_trgovina;
	    		  par[4] = p_godina;
	    		  par[5] = p_status;
	    		  par[6] = "Od12p02_1_4";
	    			if (Autorizacija.Autorizacija(par)) {
	    				try {
	    					Od12p02_3.main(par,f1);
	    		    	    poruka.setForeground(Color.red);
	    		    	    poruka.setText(Fun.Convert(""));
	    				} 
	    					catch (Exception ep) {ep.printStackTrace();}
	    			}
	    			else {
	    				Fun.Greska(f1);
	    			}
	    	      }  
	    	    });  

	   
		
		JB_refres.addActionListener(new ActionListener() {  
	    	  public void actionPerformed(ActionEvent evt) {
	    		  pomrefresh();
	    	  }
	    	});  		


		JB_help.addActionListener(new ActionListener() {  
	    	  public void actionPerformed(ActionEvent evt) {  
	    		  String[] ppp = new String[1];
	    		  // With helpDirectory "c:/help" this gives "c:/help/Od12p02_1.pdf".
	    		  ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
	    		  try {
	    			  	Fun.run(ppp);
	    			  }
	    			  catch (Exception e) {
	    			  e.printStackTrace();
	    			  }
	    	      }  
	    	    });  

		
   		// Created after the listeners are registered; they read poruka only when clicked, after
   		// the constructor has finished.
   		poruka = new JLabel (" ");
   		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
   		poruka.setBorder (
		   	     BorderFactory.createEmptyBorder(0, 0, 0, 0));
   		JPanel p1 = new JPanel();
   		p1.add(poruka,BorderLayout.CENTER);

	
		// JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
		// buttons sit side by side in the order added.
		JPanel p = new JPanel(); 
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		Container contentPane = getContentPane();
		// Adding jsp again moves it from the center region to the north, leaving the center for
		// the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}
	
	
	/**
	 * Returns a Vector of row Vectors with 11 values each, sorted by worker code and then basis,
	 * or null if any step throws.
	 */
	public Vector getFileStats() {  
	    Vector vector = null;
	    try {
	      String sql = "";
	    		// The left joins keep the tregos rows that have no matching worker or
	    		// municipality. sql_where is appended right after the identifier condition, so any
	    		// text it holds must begin with a space and a connector such as and.
	    		sql = "" +
	    		        "select t1.sifrad ,"+
	    		        "       t2.jmbg   ,"+
	    		        "       t2.oib    ,"+
	    		        "       t2.prezime,"+
	    		        "       t2.ime    ,"+
	    		        "       t3.sifrs  ,"+
	    		        "       t1.brobrad,"+
	    		        "       t1.mjeobr ,"+
	    		        "       t1.godobr ,"+
	    		        "       t1.vrstobr,"+
	    		        "       t1.osob   ,"+
	    		        "       t1.dat1   ,"+
	    		        "       t1.dat2   ,"+
	    		        "       t1.bruto  ,"+
	    		        "       t1.bruto1 ,"+
	    		        "       t1.mio1   ,"+
	    		        "       t1.mio2   ,"+
	    		        "       t1.placan   "+
	    		        " from tregos t1"+
	    		        " left join tradniko t2 on"+
	    		        "       t2.poduzece=t1.poduzece and"+
	    		        "       t2.sifrad=t1.sifrad"+
	    		        "    left join topcine t3 on"+
	    		        "        t3.sifopc=t2.opcinar"+
	    		        "  where"+
	    		        "        t1.poduzece = ?"+
	    		        "  and t1.idob     = ?" + sql_where +
	    		        " order by t1.sifrad, t1.osob";
			
			
	      
	      // Both bound parameters, company and form identifier, are passed as strings.
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, p_poduzece);
	      stmt_read.setString(2, w_idob);
	      ResultSet rs = stmt_read.executeQuery();
	    
	      Vector results = new Vector();
	      Vector red = null;
	      while (rs.next()) {
	        red = new Vector();
	        red.add( new Long(Fun.myGetLong(rs,"sifrad")));
	        // The OIB is read as a long, so a leading zero is lost; a zero is put in front before
	        // RFormat.StrRight is applied with width 11.
	        red.add(RFormat.StrRight("0"+Fun.myGetLong(rs,"oib"),11));//OIB
	        red.add(Fun.myGetString(rs,"prezime").trim()+" "+Fun.myGetString(rs,"ime").trim());//ime
	        red.add(new Integer(Fun.myGetInt(rs,"sifrs")));
	        red.add(Fun.myGetString(rs,"osob").trim());//osnova
	        // The period is dat1 and dat2, each trimmed, joined by a hyphen.
	        red.add(Fun.myGetString(rs,"dat1").trim()+"-" + Fun.myGetString(rs,"dat2").trim());//razdoblje
	        // The amounts are stored as Double so the DecimalRenderer set in settable can format
	        // them.
	        red.add(new Double(Fun.myGetDouble(rs,"bruto")));//bruto
	        red.add(new Double(Fun.myGetDouble(rs,"bruto1")));//bruto1
	        red.add(new Double(Fun.myGetDouble(rs,"mio1")));//mio1
	        red.add(new Double(Fun.myGetDouble(rs,"mio2")));//mio2
	        red.add(new Double(Fun.myGetDouble(rs,"placan")));//placan
	        results.add(red);
	      }
	      rs.close();	      
	      stmt_read.close();
	      vector = results;
	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    return vector;
	}
	  	

	
	  /**
	   * Columns are addressed by position 0 to 10, so the table must have exactly the 11 columns
	   * of vnames.
	   */
	  public void settable() {
			//namjestavam da je sirina kolone tocno prilagodena
			jt.getColumnModel().getColumn(0).setPreferredWidth(35);
			jt.getColumnModel().getColumn(1).setPreferredWidth(100);
			jt.getColumnModel().getColumn(2).setPreferredWidth(130);
			jt.getColumnModel().getColumn(3).setPreferredWidth(50);
			jt.getColumnModel().getColumn(4).setPreferredWidth(50);
			jt.getColumnModel().getColumn(5).setPreferredWidth(60);
			jt.getColumnModel().getColumn(6).setPreferredWidth(75);
			jt.getColumnModel().getColumn(7).setPreferredWidth(75);
			jt.getColumnModel().getColumn(8).setPreferredWidth(60);
			jt.getColumnModel().getColumn(9).setPreferredWidth(60);
			jt.getColumnModel().getColumn(10).setPreferredWidth(70);
			
			//uljepsavam
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment ( SwingConstants.RIGHT );
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment ( SwingConstants.LEFT );
			DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			renderer_center.setHorizontalAlignment ( SwingConstants.CENTER );
			
			TableColumn namecol0 = jt.getColumnModel().getColumn(0);	
			namecol0.setCellRenderer(renderer_right);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);	
			namecol1.setCellRenderer(renderer_right);
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);	
			namecol2.setCellRenderer(renderer_left);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);	
			namecol3.setCellRenderer(renderer_center);
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);	
			namecol4.setCellRenderer(renderer_center);
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);	
			namecol5.setCellRenderer(renderer_center);
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);	
			namecol6.setCellRenderer(new DecimalRenderer(kune));
			TableColumn namecol7 = jt.getColumnModel().getColumn(7);	
			namecol7.setCellRenderer(new DecimalRenderer(kune));
			TableColumn namecol8 = jt.getColumnModel().getColumn(8);	
			namecol8.setCellRenderer(new DecimalRenderer(kune));
			TableColumn namecol9 = jt.getColumnModel().getColumn(9);	
			namecol9.setCellRenderer(new DecimalRenderer(kune));
			TableColumn namecol10 = jt.getColumnModel().getColumn(10);	
			namecol10.setCellRenderer(new DecimalRenderer(kune));
	  }	
	  

	 /**
	  * Reruns the query with the current sql_where, loads the rows into _model and sets that model
	  * on the table; settable then reapplies the formatting to the rebuilt columns.
	  */
	 public void pomrefresh () {

		 	Vector pom = getFileStats();
		 	_model.setDataVector(pom,vnames);
	        jt.setModel(_model);
	        settable();

	  }	


	/**
	 * Builds the window from the arguments and shows it; a zero form identifier stops the program
	 * here with BMException.
	 */
	public static void main(String[] args) throws BMException {
			Od12p02_1 tf = new Od12p02_1(args);				
			tf.setVisible(true);
	}


	}

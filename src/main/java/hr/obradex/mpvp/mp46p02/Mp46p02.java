/*
 * Lists up to 200 pending rows of tpromc_prep for one company, year and store in a Swing table,
 * and wires buttons that page the list, open the help PDF and start follow-up screens. The
 * constructor takes seven positional arguments, reads options through IniXml, opens one JDBC
 * connection kept in con until the window closes, and builds the table from getFileStats. Each
 * load first runs eliminiraj_kolicinu_0, which moves unusable status-0 rows to status 999999, then
 * selects the remaining status-0 rows joined to tartikli for the article name. The static
 * sql_where and sql_filter fragments are appended to that select, so paging works by setting them
 * and calling pomrefresh, which reloads the model and reapplies widths and renderers.
 * ColorCellRenderer and its subclasses color every cell by the row's status column.
 */
package hr.obradex.mpvp.mp46p02;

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
import java.text.DecimalFormat;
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

/**
 * One frame per run; the constructor does all setup, so the window is complete once setVisible is
 * called from main.
 */
public class  Mp46p02 extends MyJFrame {
	
	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp46p02";

	// Options from INI.XML
	public String helpDirectory = "";
	/**
	 * Each option below is overwritten in the constructor with its ini.xml value, or with "N/A"
	 * when the key is absent; only dateFormat falls back to dd/MM/yyyy instead.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory = "";		
	/**
	 * These four feed Class.forName and DriverManager.getConnection; a missing dbDriver stays
	 * "N/A", the driver load fails and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = ""; 	
	public String dbUser = ""; 
	public String dbPassword = "";
	public String dateFormat = "";
	
	/**
	 * Single connection used by getFileStats and eliminiraj_kolicinu_0 and closed in
	 * windowClosing; when connecting failed it is null, so every load lands in the catch and
	 * returns null.
	 */
	public Connection con; 
	/**
	 * Row cap for one load, set to 200 on each getFileStats call; JB_nazad relies on it by reading
	 * row index 199, the last row of a full page.
	 */
	public int wbrojac = 0;
	/**
	 * Created near the end of the constructor, after the listeners; they read it only when
	 * clicked, so it is set by then.
	 */
	protected JLabel poruka;
	
	/**
	 * Static, so shared by every instance in the JVM and kept across refreshes. It is appended
	 * after "status = 0" and before "order by", so it must be blank or start with " and ".
	 */
	public  static     String sql_where = "";
	/**
	 * Appended right after sql_where under the same rule; the shown code only reads it.
	 */
	public  static   String sql_filter = "";
	
	/**
	 * Defaults are overwritten from args[0]..args[6]; w_trgovina is the value bound to siftrg,
	 * while w_nivo, w_skladiste and w_status are only copied into par arrays.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * redni of the first and last row of the latest load; left unchanged when the query returns no
	 * rows.
	 */
	public String w_prvi= "";
    public String w_zadnji= "" ;
	
	/**
	 * Set to this in the constructor so anonymous listeners can pass the frame itself, since
	 * inside them "this" is the listener.
	 */
	Mp46p02 f1;
	JTable jt;
	/**
	 * Thirteen header names in the same order as the thirteen values getFileStats puts in each
	 * row; the index-based widths and renderers depend on this order.
	 */
	Vector vnames;
	/**
	 * Used from the first pomrefresh on; the initial JTable builds its own model from the vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	
	/**
	 * args must hold at least seven entries, otherwise an ArrayIndexOutOfBoundsException is thrown
	 * before any window is built.
	 */
	public Mp46p02(String[] args) {
			
		super.setTitle("Kreiranje automatskih zapisnika");
		setLocation(110, 100);
		setSize(800, 560);
		
		//  f1 init
		f1=this;

	    //parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5] ;
		w_operater = args[6];
		
		
		//  connect to event exit
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database connection
				try {
					con.close();
				} // no need to do anything because the window is closing
				catch (Exception e1){}
			}
		});
		
        
		// Must run before the opcije reads below; a failure is only printed and the reads still
		// run.
		try {IniXml.IniXml();
	  	}catch(Exception ep){
		ep.printStackTrace();
	  	}
		
		// read any options defined in ini.Xml
		helpDirectory  = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver  = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser   = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword   = (String) IniXml.opcije.get("dbPassword", "N/A");
		dateFormat   = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
			// create / open the database
		String databaseDriverName = dbDriver;
		// create new instance of a class-driver
		try
		{
		// Loads the configured JDBC driver by name before DriverManager is asked for a connection;
		// any failure here is printed and con stays null.
		Class.forName( databaseDriverName ).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		//=================================
		// kraj connectiona    
			// populate the table
		Vector stats = getFileStats();
		
	// Columns 7 and 10 both carry the label Stavka; they hold brstapri1 and brstapri2.
	vnames = new Vector();
	
		    vnames.add(Fun.Convert("Red.Br."));
	        vnames.add(Fun.Convert("St."));
	        vnames.add(Fun.Convert("Sifart"));
	        vnames.add(Fun.Convert("Nazart"));
	        vnames.add(Fun.Convert("Datum"));
	        vnames.add(Fun.Convert("Kolicina"));
	        vnames.add(Fun.Convert("St.pri."));
	        vnames.add(Fun.Convert("Stavka"));
	        vnames.add(Fun.Convert("St.cije."));
	        vnames.add(Fun.Convert("Nova pr."));
	        vnames.add(Fun.Convert("Stavka"));
	        vnames.add(Fun.Convert("Nova Cije."));
	        vnames.add(Fun.Convert("Komentar"));
	
	// AUTO_RESIZE_OFF keeps the preferred widths below instead of squeezing columns into the
	// viewport, so the scroll pane shows a horizontal bar.
	jt = new JTable(stats,vnames);
	// autoresize
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
	// onemogucena selekcija kolona
	jt.setColumnSelectionAllowed(false);
	
	JScrollPane jsp = new JScrollPane(jt);
	   
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);
	 
		
	// headeri
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	// Larger bold header font, then the multi-line header renderer on every column.
	jt.getTableHeader().setFont(pomfont);
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1 = jt.getColumnModel().getColumns();      
    while (enum1.hasMoreElements()) {     
	      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);   
    }

	
	   // Widths add up to 80+40+80+200+80+80+80+70+80+80+80+80+300 = 1330 px against an 800-px
	   // frame, hence horizontal scrolling; pomrefresh repeats this list and must stay in step.
	   jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(1).setPreferredWidth(40);
	   jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(3).setPreferredWidth(200);
	   jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(6).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	   jt.getColumnModel().getColumn(8).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(10).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(11).setPreferredWidth(80);
	   jt.getColumnModel().getColumn(12).setPreferredWidth(300);
	

	   // Two decimals with grouping, using the default locale's symbols; with English symbols
	   // 1234.5 shows as 1,234.50.
	   DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	   ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune); // decimal
	   decimal_right.setHorizontalAlignment(SwingConstants.RIGHT );

	   // Every renderer here extends ColorCellRenderer, so each column gets the status background.
	   ColorCellRenderer renderer_right = new ColorCellRenderer();
	   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	   ColorCellRenderer renderer_center = new ColorCellRenderer();
	   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	   ColorCellRenderer renderer_left = new ColorCellRenderer();
	   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	   TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	   namecol0.setCellRenderer(renderer_right);  /* redni broj */


	   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	   namecol1.setCellRenderer(renderer_right);

	   
	   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	   namecol2.setCellRenderer(renderer_right); 
	   
	   
	   
	   TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	   namecol3.setCellRenderer(renderer_left);

	   TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   	   // Column 4 always holds a Date from getFileStats, which DateRenderer shows as dd.MM.yyyy.
   	   namecol4.setCellRenderer(new DateRenderer());
	   
	   TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	   // kolinv is a Double, so the decimal pattern applies.
	   namecol5.setCellRenderer(decimal_right);
	   
	   TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	   namecol6.setCellRenderer(renderer_right);
	   
	   
	   TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	   namecol7.setCellRenderer(renderer_right);

	   
	   TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	   namecol8.setCellRenderer(renderer_right);

	   
	   TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	   // Columns 9 and 10 hold Integers; ColorDecimalRenderer prints non-Double values with
	   // toString, so they show without decimals.
	   namecol9.setCellRenderer(decimal_right);
	
	   
	   TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	   namecol10.setCellRenderer(decimal_right);

	   
	   TableColumn namecol11 = jt.getColumnModel().getColumn(11);
	   // novcije is a Double and is shown with two decimals.
	   namecol11.setCellRenderer(decimal_right);
	   
	   
	   TableColumn namecol12 = jt.getColumnModel().getColumn(12);
	   namecol12.setCellRenderer(renderer_left);
	   
	   
	   
	// gumbi   
 	JButton JB_nova = new JButton("Temeljnica");
 	JB_nova.setMnemonic(KeyEvent.VK_N);
 	
 	JButton JB_ispravak = new JButton("Ispravak");
 	JB_ispravak.setMnemonic(KeyEvent.VK_I);
 	
	JButton JB_help  = new JButton(Fun.Convert("Pomo}")) ;
	JB_help.setMnemonic(KeyEvent.VK_H);

 	JButton JB_pocetak  = new JButton(Fun.Convert("Po~etak"));
 	JButton JB_nazad    = new JButton(Fun.Convert("Nazad"));
 	JButton JB_trazi    = new JButton(Fun.Convert("Zapisnik"));
 	JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
 	JButton JB_knjizi   =   new JButton(Fun.Convert("Knji`i"));	
 	
     // Clears the message line and the table selection.
     JB_nova.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
            	   String par[] = {"","","","","","","","","" };
            	   par[0] = w_poduzece ;
            	   par[1] = w_nivo  ;
            	   par[2] = w_skladiste ;
            	   par[3] = w_trgovina ;
            	   par[4] = w_godina;
            	   par[5] = w_status;
            	   par[6] = "Mp46p02_1";
            	   try{
            		   par[6] = w_operater;
            		   par[7] = "0"; 
            		   par[8] = "";
            		 	 
            			poruka.setForeground(Color.red);
            			poruka.setText(Fun.Convert(" "));
            			jt.clearSelection();
            			
            	   }catch(Exception ep){
           		    ep.printStackTrace();
            	   }  
              }
      });
     
     // Needs a selected row; with none, the message line asks for one. convertColumnIndexToView
     // maps each model column to its current view position, so the values come from the intended
     // model columns even after the user drags headers.
     JB_ispravak.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
       	   int yk = jt.getSelectedRow();
       	   String par[] = {"","","","","","","","","" ,"","","",""};
       	   par[0] = w_poduzece ;
       	   par[1] = w_nivo  ;
       	   par[2] = w_skladiste ;
       	   par[3] = w_trgovina ;
       	   par[4] = w_godina;
       	   par[5] = w_status;
       	   par[6] = "Mp46p02_2";
       	   try{
       		   if(yk > -1) {
       			   par[6] = w_operater;
       			   par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString(); // redni broj 
       			   par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString(); // status
       			   par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();
       			   par[10] = Fun.FormatDate((java.util.Date)jt.getValueAt(yk,jt.convertColumnIndexToView(2)),dateFormat);
       		   }

      	    else {      
       			  poruka.setForeground(Color.red);
       			   poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
       		   } 
       			}catch(Exception ep){
      		    ep.printStackTrace();
       	   }  
         }
 });
 	// Runs the Mp46p02_99 step, then reloads the table through pomrefresh and clears the message.
 	JB_knjizi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        	String par[] = {"","","","","","","","","" };
        	par[0] = w_poduzece ;
        	par[1] = w_nivo  ;
        	par[2] = w_skladiste ;
        	par[3] = w_trgovina ;
        	par[4] = w_godina;
        	par[5] = w_status;
        	
        	try{
        		par[6] = w_operater;
        		Mp46p02_99.main(par);
        		pomrefresh();
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert(" "));
        	}catch(Exception ep){
        		ep.printStackTrace();
        	}  

        }
 });

 	// Limits the next load to rows with redni up to the value in row 199, column 0, the last row
 	// of a full 200-row page; if row 199 shows 345, the select gets " and t1.redni <= 345". With
 	// fewer rows getValueAt throws before the assignment, so sql_where keeps its old value and no
 	// refresh happens.
 	JB_nazad.addActionListener(new ActionListener() {
 		public void actionPerformed(ActionEvent event) {
 			try {
 				sql_where=
 						new StringBuilder(
 								" and t1.redni <= ")
 								.append(jt.getValueAt(199, 0).toString().trim())
 								.toString();
 				pomrefresh();
 			} catch(Exception e){e.printStackTrace();}	 
			}
     });


 	// A blank sql_where removes the redni limit so the list starts from the lowest redni again;
 	// sql_filter is left as it is.
 	JB_pocetak.addActionListener(new ActionListener() {
 		public void actionPerformed(ActionEvent event) {
 			try {
 				sql_where=      "  ";           	    			
 				pomrefresh();
 			}catch(Exception e){e.printStackTrace();}
 		}
     });
 	
	// Passes f1 rather than this, because inside the listener "this" is the listener object.
	JB_trazi.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent event) {
  			String par[] = {"","","","","","","","",""};
  			par[0] = w_poduzece ;
  			par[1] = w_nivo  ;
  			par[2] = w_skladiste ;
  			par[3] = w_trgovina ;
  			par[4] = w_godina;
  			par[5] = w_status;
  			par[6] = "Mp46p02_3"; 
  			try {
  				par[6] = w_operater;
  				Mp46p02_13.main(par,f1);			
  				poruka.setForeground(Color.red);
  				poruka.setText(Fun.Convert(" "));
  			}catch(Exception ep){
  				ep.printStackTrace();
  			}
  		}
      });
 	
 	
 	// Builds an instance of Mp46p02_5 and also calls its main with the same parameters, then
 	// clears the selection and sets the message color to dark green.
 	JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
    	jt.getSelectedRow();
    	String par[] = {"","","","","","","","","","","","",""};
    	par[0] = w_poduzece ;
    	par[1] = w_nivo  ;
    	par[2] = w_skladiste ;
    	par[3] = w_trgovina ;
    	par[4] = w_godina;
    	par[5] = w_status;
    	par[6] = "Mp46p02_2";
    	try{
    		   par[6] = w_operater;
    		   new Mp46p02_5(par);
    		   Mp46p02_5.main(par);   
    		   jt.clearSelection();
    		   poruka.setForeground(Color.green.darker());
    		   poruka.setText(Fun.Convert(" "));
      	    }catch(Exception ep){
    		    ep.printStackTrace();
      	    }  	  
      }
      });
	
 	
		// With no helpDirectory option the path becomes N/A/Mp46p02.pdf.
		JB_help.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent event) {
  				//no need for database connection
  				String ppp[] = {(String)helpDirectory +
  						"/" +w_prghelp+ ".pdf"
  				};
  				try {
  					Fun.run(ppp);
  				}
  				catch (Exception e) {e.printStackTrace();}
			}
      });
  		
 
		
		// poruka na sredini izmedju tablice i gumbi
		poruka =  new JLabel(" ");
		// Centered message line shown between the table and the buttons.
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.red);	             
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so the BorderLayout constraint has no layout effect here
		// and in the button panel.
		p1.add(poruka,BorderLayout.CENTER);
		
	JPanel p = new JPanel();
    // Buttons appear left to right in the order added: Zapisnik, help, start, back, print.
    p.add(JB_trazi, BorderLayout.CENTER); // trazi
    p.add(JB_help, BorderLayout.CENTER); // help
    
	p.add(JB_pocetak, BorderLayout.CENTER);
	p.add(JB_nazad, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER);   // stampa
    
	Container contentPane = getContentPane();
	// Adding jsp again moves it from CENTER to NORTH of the same content pane, leaving CENTER for
	// the message panel.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1,  BorderLayout.CENTER);
    contentPane.add(p,   BorderLayout.SOUTH);

	Fun.center(this); 	
	} //KRAJ KONSTRUKTORA
	/**
	 * Extends ColorCellRenderer so date cells keep the status background. The dd.MM.yyyy pattern
	 * is set at construction, so the getDateInstance branch runs only if formatter is null. A
	 * non-null value that is not a Date makes format throw while painting; getFileStats always
	 * supplies a Date.
	 */
	class DateRenderer extends ColorCellRenderer {
		DateFormat formatter  = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() { super(); }

		@Override
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				// datum desno poravnat
				setHorizontalAlignment(SwingConstants.RIGHT );
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT );
		}
	}
	// iz databaze skida redove i popunjava vector   
	// fill table - called on startup and on refresh.
	public Vector getFileStats() {
		// eliminiraj_kolicinu_0 must run first so the rows it moves to status 999999 drop out of
		// the "status = 0" select; its result is ignored, so the select runs even when the update
		// failed.
		try {
		//=========================================================
			// -1- oznaci stavke koje se ne obradjuju (status 999999)
			
			eliminiraj_kolicinu_0();
			
   			//=========================================================
			// -2- upit-select
		    String sql = new StringBuilder( 
			        "select         t1.poduzece ,"
			 + "        t1.siftrg ,"
			 + "        t1.godina  ,"
			 + "        t1.redni  ,"
			 + "        t1.status  ,"
			 + "        t1.sifart  ,"
			 + "        t2.nazart  ,"
			 + "        t1.datum  ,"
			 + "        t1.sifpor  ,"
			 + "        t1.bropri1  ,"
			 + "        t1.brstapri1  ,"
			 + "        t1.bropri2  ,"
			 + "        t1.brstapri2  ,"
			 + "        t1.kolinv  ,"
			 + "        t1.stcije  ,"
			 + "        t1.novcije  ,"
			 + "       t1.komentar  from tpromc_prep t1 left join tartikli t2 on                          "                         
			+ "t2.poduzece = t1.poduzece and                  t2.sifart   = t1.sifart        "
			     + "where t1.poduzece = ? " ).append(                         
			         "   and t1.godina   = ? " ).append(  
			         "   and t1.siftrg   = ? ").append( 
			         "   and t1.status   = 0 ").toString();
		    // Final statement is the base select, then sql_where, then sql_filter, then the
		    // ordering; with sql_where " and t1.redni <= 345" and an empty filter it ends with
		    // "status = 0 and t1.redni <= 345 order by ...".
		    sql = new StringBuilder(sql).append(sql_where).append(sql_filter).append( 
			         " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni" ).toString();
			    Fun.MyDebug(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// All three parameters are bound as strings; the third, siftrg, takes w_trgovina.
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_godina);
				stmt_read.setString(3, w_trgovina);
				ResultSet rs = stmt_read.executeQuery();
		    	
			    Vector results = new Vector();  
				Vector red = null;
				// The loop stops at 200 rows or at the end of the result, whichever comes first;
				// later rows are not read.
				wbrojac=200;
		
				int i=0;
			    
				SimpleDateFormat datpom =
		  				   new SimpleDateFormat("yyyy-MM-dd");
				for (i=0; i<wbrojac;i++) {
					
					if (rs.next() == false) break; 
					// w_prvi is taken only from the first row, w_zadnji from each row, so after
					// the loop it holds the last row's redni.
					if (i==0) w_prvi  = rs.getString("redni");
					w_zadnji  = rs.getString("redni") ;
			
					red = new Vector();
					red.add(rs.getString("redni"));
					red.add(rs.getString("status"));
					// sifart goes through Fun.myGetInt and back to text, so column 2 holds a
					// String.
					red.add(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"sifart"))).toString());
					red.add(rs.getString("nazart"));
				        
					 // datum text is parsed as yyyy-MM-dd; when parsing fails, including for null,
					 // the current date is stored instead, so column 4 always holds a Date.
					 try {red.add(
					         datpom.parse(
					        	rs.getString("datum")) );}
					   catch (Exception sqlf) {red.add(new java.util.Date());}
				
					// Quantity and both prices are stored as Double and the receipt and item
					// numbers as Integer; the renderers choose their formatting from these types.
					red.add(new Double(Fun.myGetDouble(rs,"kolinv")));
					red.add(new Integer(Fun.myGetInt(rs,"bropri1")));
					red.add(new Integer(Fun.myGetInt(rs,"brstapri1")));
					red.add(new Double(Fun.myGetDouble(rs,"stcije")));
					red.add(new Integer(Fun.myGetInt(rs,"bropri2")));
					red.add(new Integer(Fun.myGetInt(rs,"brstapri2")));
					red.add(new Double(Fun.myGetDouble(rs,"novcije")));
					red.add(rs.getString("komentar"));
					results.add(red);
				    
			       } // kraj  za 200 redova
				rs.close();
				stmt_read.close();
			// An empty vector when no rows match; null only when an exception occurred.
			return (Vector)results;
		
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;			// vrati null
		}
		}

	/**
	 * Reloads the data and rebuilds the column setup; called by the start, back and posting
	 * buttons after sql_where changes or after posting.
	 */
	public void pomrefresh(){
		
		String par[] = {"","","","","","",""};
		par[0] = w_poduzece ;
		par[1] = w_nivo  ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		
		// setModel makes JTable recreate its columns from the model, which drops header renderers,
		// widths and cell renderers; that is why all of them are set again below. The first call
		// also switches the table from its constructor-built model to _model.
		_model.setDataVector(pom, vnames);       // ucitaj podatke u model
	    jt.setModel(_model);                     // postavi model  
	  
	    
		// ponovo postavi renderer headera
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();       
	    Enumeration enum1 = jt.getColumnModel().getColumns();      
	    while (enum1.hasMoreElements()) {     
		      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);   
	    }

	// sirine kolona
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);  
	    jt.getColumnModel().getColumn(1).setPreferredWidth(40);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(12).setPreferredWidth(300);


		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune); // decimal
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT );

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);  /* redni broj */


		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right); 

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(new DateRenderer());

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(decimal_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);


		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);


		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(decimal_right);


		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(decimal_right);


		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(decimal_right);


		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_left);

		// Row indexes from before the reload may now point at different rows, so the selection is
		// dropped.
		jt.clearSelection();
 
	}		

/**
 * Sets each cell's background from the row's status, read from model column 1 through its view
 * position and parsed as an int: 0 gives light green (224,240,224), anything else light red
 * (240,224,224). The color is set after the super call, so it replaces the selection highlight.
 * The status cell must be a String holding an integer, otherwise painting throws; rows from
 * getFileStats carry status 0 and show green.
 */
class ColorCellRenderer extends DefaultTableCellRenderer {
	
	public ColorCellRenderer() {
		super();
	}

	public Component getTableCellRendererComponent(
		JTable table, Object value,
		boolean isSelected, boolean hasFocus,
		int row, int column){
		Component pt = super.getTableCellRendererComponent(
			table, value, isSelected, hasFocus, row, column);
			double dug = 0;
			dug = Integer.parseInt( (String) table.getValueAt(row,table.convertColumnIndexToView(1)));
			//  status 0 zeleno
			//  ostali crveno
			if( dug == 0) super.setBackground(new Color(224,240,224));
			else super.setBackground(new Color(240,224,224));
		return pt;
   
	}
   }
   
 /**
  * Formats Double values with the given DecimalFormat, shows null as empty text and any other
  * value with toString, while keeping the status background from ColorCellRenderer.
  */
 class ColorDecimalRenderer extends ColorCellRenderer{
		    DecimalFormat formatter;
		    ColorDecimalRenderer(String pattern){
		      this(new DecimalFormat(pattern));
		    }
		    ColorDecimalRenderer(DecimalFormat formatter){
		      super();
		      this.formatter = formatter;
		      setHorizontalAlignment(SwingConstants.RIGHT );
		    }
		    public void setValue(Object value){
		      if(value==null) {
		          setText("");
		      }else{
			  if (value instanceof Double) {
			      setText(formatter.format(((Double)value).doubleValue()));
			  }else {setText(value.toString());}  // end of instanceof Double
		       }  // end of !=null
		    }  // end of setvalue
 }      // kraj class renderer

	/**
	 * Runs two updates on status-0 rows of the current company, year and store, setting status
	 * 999999 so later selects skip them. The first marks rows where kolinv, novcije or stcije is
	 * 0; the second marks rows whose two receipt numbers are equal and positive, e.g. bropri1 =
	 * bropri2 = 17 is marked while 0/0 or 17/18 is not. It runs on every load, so each refresh
	 * writes to the database. It returns false on the first exception, in which case the second
	 * update does not run.
	 */
	private boolean eliminiraj_kolicinu_0(){
		
		try {
		// 1. oznaci (status 999999) kad je kolicina ili neka od cijena 0
		PreparedStatement stmt = con.prepareStatement(
				new StringBuilder(
						"update tpromc_prep  set          "
								+"        status    = 999999  where poduzece  = ? ")
								.append(  "   and godina   = ? ")
								.append(  "   and siftrg   = ? ")
								.append(  "   and status   = 0 ").toString()
								+"   and (  kolinv = 0 or novcije = 0 or stcije = 0 )" ); 			
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_godina);
		stmt.setString(3, w_trgovina);
		stmt.executeUpdate();
		stmt.close();
		
		// 2. oznaci (status 999999) kad je broj prijemnice dvaput isti a veci od 0
		stmt = con.prepareStatement(
				new StringBuilder(
						"update tpromc_prep  set          "
								+"        status    = 999999  where poduzece  = ? ")
								.append(  "   and godina   = ? ")
								.append(  "   and siftrg   = ? ")
								.append(  "   and status   = 0 ").toString()
								+  "   and   bropri1 = bropri2 and (bropri1 > 0  or bropri2 > 0 ) " ); 			
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_godina);
		stmt.setString(3, w_trgovina);
		stmt.executeUpdate();
		stmt.close();
		
		return true;	
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}
		
	}

	/**
	 * Expects the seven positional values the constructor reads from args; any exception during
	 * construction is printed and no window is shown.
	 */
	public static void main(String[] args) {
		try {
			Mp46p02 tf = new Mp46p02(args);
			tf.setVisible(true);
		}catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

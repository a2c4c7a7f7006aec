/*
 * Shows one company unit's invoice book for one year as a read-only Swing table and opens other
 * screens from its buttons. The constructor reads the connection settings through IniXml, opens
 * one JDBC connection and fills the table from getFileStats. getFileStats runs a joined query,
 * caps the rows at a separate count and turns each row into an 18-cell Vector whose positions must
 * match the vnames headers and the per-column renderers. Each button first passes its program name
 * to Autorizacija, then replaces it with the operator before calling the target screen with the
 * selected invoice's key. pomrefresh reloads the data and has to apply all column settings again.
 */
package hr.obradex.li.li02p01;

import hr.obradex.dok.do02p01.Do02p01;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Holds all screen state in instance fields, and the button listeners read them when clicked, so
 * the order of construction matters only for what the constructor itself touches.
 */
public class Li02p01 extends MyJFrame {

	  public String  w_prghelp = "Li02p01";	
	  public String  helpDirectory     = "" ;
	  public String  databaseDirectory = "" ;
	  public String  sNameOfPdf		= "";
	  public String  acrobatpath       = "";
	  public String  pdfDirectory      = "";
	  /**
	   * Filled from the IniXml options in the constructor and used once to load the driver and
	   * open con; each falls back to "N/A" when the option is missing.
	   */
	  public String  dbDriver = "" ;
	  public String  dbUrl    = "" ;
	  public String  dbUser   = "" ;
	  public String  dbPassword = ""  ;
	  /**
	   * The single connection shared by getFileStats and every refresh; it is closed only in
	   * windowClosing, and it stays null if opening it failed.
	   */
	  public Connection     con           ;
	  /**
	   * Row count from the last sql_count query; getFileStats reads no more than this many rows
	   * from the main query.
	   */
	  public int            wbrojac  =  0 ;

	  protected JLabel poruka;

	  
	  /**
	   * Appended as-is after the last fixed condition of both queries, just before the order by
	   * clause, so any text here must continue the where clause. The default single space keeps
	   * the number for t1.oj apart from the word order; an empty string would join them into
	   * invalid SQL.
	   */
	  public String sql_where    = " " ;

	  
	  /**
	   * Taken from args[0] to args[5] and pasted into the SQL unquoted, so the queries are valid
	   * only when these hold numeric text; they are also sent as par[0] to par[5] to every
	   * authorization check and called screen.
	   */
	  public  String  w_poduzece = "0";	  
	  public  String  w_nivo     = "0";
	  public  String  w_skladiste= "0"; 
	  public  String  w_trgovina = "0";  
	  public  String  w_godina   = "0";	  
	  public  String  w_status   = "0";  
	  /**
	   * Taken from args[6]; it replaces the program name in par[6] once an authorization check has
	   * passed.
	   */
	  public  String  w_operater = "" ;

	/**
	 * A reference to this frame for the anonymous listeners and the inner renderers, which use it
	 * as the dialog parent and pass it to the called screens.
	 */
	Li02p01 f1;

	JTable jt;

	/**
	 * The 18 header texts; pomrefresh reuses them, so their count and order must match the cells
	 * built in getFileStats.
	 */
	Vector vnames;
	

	/**
	 * Left unused by the first load, which gives JTable its own model; pomrefresh moves the table
	 * onto this model.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
	 * window is shown.
	 */
	public Li02p01(String[] args) {

		super.setTitle("Knjiga ulaznih faktura");
		setLocation(110, 100);
		setSize(800, 555);
		f1=this;
		addWindowListener(new WindowAdapter() {
	 		        public void windowClosing(WindowEvent e) {
					// Closes con when the window is closed and ignores any error, including the
					// one thrown when con is null; sql_where goes back to its one-space default.
					try {con.close(); }
					catch (Exception e1) {} 
					sql_where = " "; 
	       	}} ); 
		
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// A failed IniXml load is only printed, so the lookups below then return their "N/A"
		// defaults.
		try {IniXml.IniXml();}
			catch (Exception ep)  { ep.printStackTrace();}
			
		  helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A") ;
		  databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A")   ;
		  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A")   ;
		  acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A")   ;  
		  dbDriver            = IniXml.opcije.get("dbDriver", "N/A")   ;  
		  dbUrl               = IniXml.opcije.get("dbUrl", "N/A")   ;  
		  dbUser              = IniXml.opcije.get("dbUser", "N/A")   ;  
		  dbPassword          = IniXml.opcije.get("dbPassword", "N/A")   ;  
		
		// Loads the configured driver class by name before asking DriverManager for a connection.
		// On failure the user sees a dialog but construction goes on with con null, and the
		// getFileStats call below then reports its own read error.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			Fun.ErrDialog(f1, "Nema veze s bazom podataka: " + sqle.getMessage());
		}

		Vector stats = getFileStats();
		
		
		vnames = new Vector<String>();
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
		vnames.add(Fun.Convert("Prenos"));
		vnames.add(Fun.Convert("Vrsta \ndok."));
		vnames.add(Fun.Convert("Obrada \nPDV-a"));
		
		// The anonymous subclass makes every cell read-only, so double-clicking never starts an
		// editor; the table serves only for viewing and selecting.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		
		
		// With auto-resize off, the preferred widths below are kept as given, and a horizontal
		// scroll bar appears when their sum goes past the viewport.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		// jsp goes into the default content pane here, but it is later added to textControlsPane,
		// which replaces this pane at the end of the constructor.
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds  (75, 90, 800, 800); 
		 
		 
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		
		
		
		// Indexes 0 to 17 must exist, so the header Vector has to keep exactly 18 entries;
		// getColumn throws for a missing index.
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(170);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);  
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(5).setPreferredWidth(70);
		jt.getColumnModel().getColumn(6).setPreferredWidth(70);   
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		jt.getColumnModel().getColumn(9).setPreferredWidth(100);
		jt.getColumnModel().getColumn(10).setPreferredWidth(100);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);
		jt.getColumnModel().getColumn(12).setPreferredWidth(100);
		jt.getColumnModel().getColumn(13).setPreferredWidth(70);
		jt.getColumnModel().getColumn(14).setPreferredWidth(70);
		jt.getColumnModel().getColumn(15).setPreferredWidth(70); 
		jt.getColumnModel().getColumn(16).setPreferredWidth(70);
		jt.getColumnModel().getColumn(17).setPreferredWidth(70);
		
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // One shared MultiLineHeaderRenderer serves every column so the headers with an embedded
        // line break can span two lines.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);



		// The three instances differ only in alignment, and each one is shared by several columns;
		// every one of them also colors its row by the column 14 text.
		ColorCellRenderer renderer_right   = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		ColorCellRenderer renderer_center  = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		
		ColorCellRenderer renderer_left    = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		// Columns 4 to 6 hold the Date objects or the placeholder text that getFileStats produces,
		// so they get a DateRenderer, which also inherits the row coloring.
		namecol4.setCellRenderer(new DateRenderer());
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(new DateRenderer());
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(new DateRenderer());

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_center);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_center);
		TableColumn namecol16 = jt.getColumnModel().getColumn(16);
		namecol16.setCellRenderer(renderer_right);
		TableColumn namecol17 = jt.getColumnModel().getColumn(17);
		namecol17.setCellRenderer(renderer_right);
		
	    JButton JB_dodavanje  = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

	    JButton JB_ispravak  = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);

	    JButton JB_uplate  = new JButton("Unos Uplata");
	    JB_uplate.setMnemonic(KeyEvent.VK_U);

	    JButton JB_primke  = new JButton("Unos Primki");
	    JB_primke.setMnemonic(KeyEvent.VK_M);

	    JButton JB_brisi  = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);

	    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P);

	    JButton JB_trazi   = new JButton(Fun.Convert("Tra`i"));
	    JB_trazi.setMnemonic(KeyEvent.VK_T);

	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic(KeyEvent.VK_O);

	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);

	    JButton JB_arhiva = new JButton(Fun.Convert("Arhiva dokumenata"));
	    JB_arhiva.setMnemonic(KeyEvent.VK_A);


	    
	    JB_dodavanje.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

			   String[] par = {"","","","","","",""};
				   par[0] = w_poduzece ;
					 par[1] = w_nivo     ;
					 par[2] = w_skladiste;
					 par[3] = w_trgovina ;
					 par[4] = w_godina   ;
					 par[5] = w_status   ;
					 par[6] = "Li02p01_1";
		        // Authorization uses the program name in par[6]. Only after it passes does par[6]
		        // become the operator, so the called screen receives the operator and never the
		        // program name.
		        if (Autorizacija.Autorizacija(par)) 
		        try { 
		            par[6] = w_operater;
		        	Li02p01_1.main(par,f1);
		     		poruka.setForeground(Color.red);
		     		poruka.setText(Fun.Convert(" "));
		        	 }
		        catch (Exception  ep )  { ep.printStackTrace();} 
		        else 
		        Greska();   	
  }});    

	    JB_ispravak.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {
			   

	 	   // -1 when no row is selected; the value is read before the authorization check but used
	 	   // only inside it.
	 	   int yk = jt.getSelectedRow();
		   String[] par = {"","","","","","","","","",""};
		   par[0] = w_poduzece ;
		   par[1] = w_nivo     ;
		   par[2] = w_skladiste;
		   par[3] = w_trgovina ;
		   par[4] = w_godina   ;
		   par[5] = w_status   ;
		   par[6] = "Li02p01_2";
		        if (Autorizacija.Autorizacija(par)) 
		        try { 
		        	if (yk > -1) {
		         	 par[6] = w_operater;						                                          
		           	 // Passing the model index through convertColumnIndexToView keeps the key
		           	 // column correct even if the user drags columns into a new order.
		           	 par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();			                                          
					  int iii = 0;
					  // Column 17 holds broobr. Text that does not parse counts as 0, and 0 or 999
					  // opens Li02p01_2 while any other number opens Li02p01_3; for example " 12 "
					  // trims to 12 and goes to Li02p01_3.
					  try { iii = Integer.parseInt(jt.getValueAt(yk,jt.convertColumnIndexToView(17)).toString().trim());}
					      catch (Exception ep) { iii = 0; }
					  if (iii==0 || iii==999) {
	             	    Li02p01_2.main(par,f1);
			           } else { 
	             	    Li02p01_3.main(par,f1);
			           }
	             		poruka.setForeground(Color.red);
	             		poruka.setText(Fun.Convert(" "));
		        	} else {
		        		poruka.setForeground(Color.red);
		        		poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		        	}
	          }
			  catch (Exception  ep )  { ep.printStackTrace();} 
		        else 
		        Greska();   	
 }});

	    JB_uplate.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

			   // Same pattern as the correction button: authorize on the program name, then send
			   // the operator and the selected row's column 0 key in par[7].
			   int yk = jt.getSelectedRow();
		 	   String[] par = {"","","","","","","","","",""};
	        par[0] = w_poduzece ;
	        par[1] = w_nivo     ;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina ;
	        par[4] = w_godina   ;
	        par[5] = w_status   ;
	        par[6] = "Li02p01_4";
         if (Autorizacija.Autorizacija(par)) 
         try { 
        	if (yk > -1) {
         	 par[6] = w_operater;						                                          
           	 par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();			                                          
            	 Li02p01_4.main(par,f1);
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert(" "));
       		} else {
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
        	}
          }
		  catch (Exception  ep )  { ep.printStackTrace();} 
        else 
        Greska();   	
 }});

	    JB_primke.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

			   // Checks authorization for Li02p01_9 and, when a row is selected, sends that row's
			   // column 0 key in par[7].
			   int yk = jt.getSelectedRow();
		 	   String[] par = {"","","","","","","","","",""};
	        par[0] = w_poduzece ;
	        par[1] = w_nivo     ;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina ;
	        par[4] = w_godina   ;
	        par[5] = w_status   ;
	        par[6] = "Li02p01_9";
         if (Autorizacija.Autorizacija(par)) 
         try { 
        	if (yk > -1) {
         	 par[6] = w_operater;						                                          
           	 par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();			                                          
            	 Li02p01_9.main(par,f1);
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert(" "));
       		} else {
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert("Selektiraj fakturu za unos"));
        	}
          }
		  catch (Exception  ep )  { ep.printStackTrace();} 
        else 
        Greska();   	
 }});

	    JB_brisi.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

	 		   // When authorized, a selected row only clears the message label and no row sets a
	 		   // prompt; nothing else happens here.
	 		   int yk = jt.getSelectedRow();
	 		   String[] par = {"","","","","","","","","",""};
		        par[0] = w_poduzece ;
		        par[1] = w_nivo     ;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina ;
		        par[4] = w_godina   ;
		        par[5] = w_status   ;
		        par[6] = "Li02p01_3";
	         if (Autorizacija.Autorizacija(par)) 
        try { 
           	if (yk > -1) {
            		poruka.setForeground(Color.red);
            		poruka.setText(Fun.Convert(" "));
       		} else {
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert("Selektiraj tip virmana za brisanje"));
        	}
          }
		  catch (Exception  ep )  { ep.printStackTrace();} 
        else 
        Greska();   	
 }});

	    JB_stampa.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {


		 	   // Unlike the other buttons, this one passes no frame, and par[6] still holds the
		 	   // program name when Li02p01_5 receives the array.
		 	   String[] par = {"","","","","","",""};
        par[0] = w_poduzece ;
        par[1] = w_nivo     ;
        par[2] = w_skladiste;
        par[3] = w_trgovina ;
        par[4] = w_godina   ;
        par[5] = w_status   ;
        par[6] = "Li02p01_5";
  
         if (Autorizacija.Autorizacija(par)) 
        try { 
	           Li02p01_5.main(par);
  	       	    poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert(" "));
           }
		  catch (Exception  ep )  { ep.printStackTrace();} 
        else 
        Greska();   	
 }});

	    JB_trazi.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

		   // Li02p01_6 receives this frame, so it can reach the public fields such as sql_where
		   // and pomrefresh.
		   String[] par = {"","","","","","",""};
	    	 par[0] = w_poduzece ;
			 par[1] = w_nivo     ;
			 par[2] = w_skladiste;
			 par[3] = w_trgovina ;
			 par[4] = w_godina   ;
			 par[5] = w_status   ;
			 par[6] = "Li02p01_6";
	         if (Autorizacija.Autorizacija(par)) 
		         try { 
		            	Li02p01_6.main(par,f1);
		           		poruka.setForeground(Color.red);
		           		poruka.setText(Fun.Convert(" "));
	        	 }
		         catch (Exception  ep )  { ep.printStackTrace();} 
	         else 
	         Greska();
 	}});

	    JB_refres.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

		    // Reloads the data without an authorization check.
		    pomrefresh(); 	
 }});

	    
	    JB_help.addActionListener ( new ActionListener () {
		   public void actionPerformed (ActionEvent ask) {

			   // Builds the help file path from the configured directory; with the option missing
			   // this becomes "N/A/Li02p01.pdf".
			   String ppp[] =  { helpDirectory + "/" + w_prghelp + ".pdf" };
			   try {
			   Fun.run(ppp);
			   }catch (Exception e) {
				   e.printStackTrace();
			   }
		
 }});
	    JB_arhiva.addActionListener ( new ActionListener () {
			   public void actionPerformed (ActionEvent ask) {

			   int yk = jt.getSelectedRow();
				   String[] par = {"","","","","","","","","",""};
					   par[0] = w_poduzece ;
						 par[1] = w_nivo     ;
						 par[2] = w_skladiste;
						 par[3] = w_trgovina ;
						 par[4] = w_godina   ;
						 par[5] = w_status   ;
						 // Uses the same program name as the correction button for its
						 // authorization check, and when that check fails it shows a label message
						 // instead of the Greska dialog.
						 par[6] = "Li02p01_2";
			        if (Autorizacija.Autorizacija(par)) 
			        try { 
			            if (yk > -1) {
			                par[6] = w_operater;
						 // par[7] is the same 450 that the brdoc subquery in getFileStats matches
						 // against sifdok, and par[8] and par[9] carry the selected row's columns
						 // 0 and 1.
						 par[7] = "450" ;
						 par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();			                
						 par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();			                
						
			            Do02p01.main(par);}
			   		else {
		        		poruka.setForeground(Color.red);
		        		poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
			   		}
			   }
			        catch (Exception  ep )  { ep.printStackTrace();} 
			            else {
			        		poruka.setForeground(Color.red);
			        		poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
			            }
	 
	 }});
	    
	    
		// Created only after the listeners above, which is fine because they read the field when
		// clicked, not when they are built.
		poruka      = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel(); 
		// JPanel's default FlowLayout ignores the BorderLayout constraint, and the same holds for
		// the button panels below, so the buttons line up in the order they are added.
		p1.add( poruka, BorderLayout.CENTER ); 



	    JPanel p  = new JPanel();
	    p.add( JB_dodavanje ,  BorderLayout.CENTER);
	    p.add( JB_ispravak  ,  BorderLayout.CENTER);
	    p.add( JB_uplate    ,  BorderLayout.CENTER);
	    p.add( JB_primke    ,  BorderLayout.CENTER);
	    p.add( JB_brisi     ,  BorderLayout.CENTER);
	    p.add( JB_stampa    ,  BorderLayout.CENTER);
	    p.add( JB_trazi     ,  BorderLayout.CENTER);
	    p.add( JB_refres    ,  BorderLayout.CENTER);
	    p.add( JB_help      ,  BorderLayout.CENTER);


	    JPanel p2  = new JPanel();
	    p2.add( JB_arhiva ,  BorderLayout.CENTER);
	    
	    JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border); 
	    // A Swing component has only one parent, so adding p to textControlsPane further down
	    // moves it out of p3, and p3 is left showing just p2.
	    p3.add(p ,  BorderLayout.NORTH);
	    p3.add(p2 ,  BorderLayout.SOUTH);
	

		JPanel textControlsPane = new JPanel();

	
		// jsp fills the form except for 100 pixels at the bottom, and each panel below is attached
		// under the one above it, p1 and p with a 3-pixel gap.
		String constraints[] = {
				 "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-100",
			   "p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
		
			   "p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3",
			   
			   "p3.left=form.left", "p3.right=form.right", "p3.top=p.bottom"
		
			};
			  
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);  
	
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1" , p1);
		textControlsPane.add("p"  , p);	
		textControlsPane.add("p3" , p3);	
		setContentPane(textControlsPane);
	
			
 		Fun.center(this);

	}
	
	

/**
 * Colors the whole row by column 14: exactly "DA" gives a light green background and any other
 * text, including "NE" and "??", gives a light red one.
 */
class ColorCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ColorCellRenderer() {

	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The background is set after super has chosen its own, so these colors also replace the
		// usual selection highlight. They are set on every call because a single renderer
		// component is reused for every cell.
		Component pt = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		// green background for resolved rows, red otherwise
		String rj = table.getValueAt(row, (table.convertColumnIndexToView(14))).toString();
			if (rj.compareTo("DA")==0) {
			  super.setBackground(new Color(224, 240, 224));
		} else {
		  super.setBackground(new Color(240,224,224));
		}

		// The focused cell alone gets a near-white background, which overrides the row color.
		if (hasFocus) {
			setBackground(new Color(251,251,251));
		}

		return pt;
	}

}

/**
 * Adds date formatting to the row coloring; each date column gets its own instance, so the
 * SimpleDateFormat is never shared between columns.
 */
class DateRenderer extends ColorCellRenderer {

	private static final long serialVersionUID = 1L;
	
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	public DateRenderer() {
		super();
	}

	  /**
	   * Called by the base renderer for each cell value. A Date is shown as day.month.year, null
	   * shows nothing, and anything else, such as the placeholder text from getFileStats, is shown
	   * through toString.
	   */
	  public void setValue(Object value) {
	        if (formatter==null) {
	            formatter = java.text.DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
	        }
	        // The alignment is set again on every call, so date cells are right-aligned in every
	        // case.
	        setText((value == null) ? "" : (value instanceof java.util.Date) ? formatter.format(value) : value.toString());
			setHorizontalAlignment(SwingConstants.RIGHT);
	  }

 	}

	 /**
	  * Returns one Vector per invoice row for the table, or null after showing an error dialog
	  * when anything in the try block throws, including a null con.
	  */
	 public Vector getFileStats() {

		try {

			  
			// The brdoc subquery counts archived documents of type 450 for each invoice. The
			// placeno subquery sums the payment rows linked to it through veza, and that sum is
			// null when there are none.
			String sql = "select" + " " +

			

			" t1.poduzece " + " , " +
  	        "        t1.oj      "  + " " + " , " +
	        "        t1.redbru " + " , " +
  	        "        t1.datknj " + " , " +
   	        "        t1.datfak " + " , " +
    	    "        t1.sifpart" + " , " +
   	        "        t1.opis   "  + " " + " , " +
    	    "        t1.datdvo " + " , " +
  	        "        t1.iznos  "  + " " + " , " +
  	        "        t1.rabpos " + " , " +
  	        "        t1.rabizn " + " , " +
    	    "        t1.rjeseno" + " , " +
  	        "        t1.iznospl"  + " " + " , " +
   	        "        t1.dev    "  + " " + " , " +
  	        "        t1.iznosd " + " , " +
    	    "        t1.veza "   + " " + " , " +
  	        "        t1.statvir "  + " " + " , " +
    	    "        t1.indik "  + " " + " , " +
    	    "        t1.autosd"  + " " + " , " +
    	    "        t1.vrsta"  + " " + " , " +
    	    "        t1.pozivo1"  + " " + " , " +
    	    "        t1.pozivo2"  + " " + " , " +
  	        "        t1.oper "   + " , " + 
   	        "        t1.pdvodbi "  + " , " + 
   	        "        t1.neodbi "  + " , "  +
   	        "        t1.broobr "  + " , " +
   	        "        t1.vrprom "  + " , " +
   	        "        t1.osnov "  + " , " +
   	        "        t1.marza "  + " , " +
   	        "        t1.naiznos "  + " , " +
   	        "        t1.veiznos "  + " , " +
   	        "        t1.primka "  + " , " +
   	        "        t1.osnov0 "  + " , " +
   	        "        t1.konto "  + " , " +
	        "        t2.nazpart1" + " , " +
   	        "  ( select count(*) from tdocarh t4 " +
		    "    where t4.poduzece=t1.poduzece " +
	        "     and t4.oj = t1.oj " + 
		    "     and t4.godina = t1.godina " +
	        "     and t4.sifdok = 450 " +
		    "     and t4.brdok = t1.redbru " +
	        "  ) as brdoc, " +
    	    
            "( select sum(coalesce(placeno,0)) as placeno from tufup t3 where"	+ " " +
			"		  t3.poduzece = " + w_poduzece +  " and "  +
			"		  t3.godina  =  " + w_godina   +  " and "  +	
			"		  t3.oj      =  " + w_trgovina +  " and "  +
			"		  t3.veza    = t1.redbru   " 			  + 
			"		)                          " +
			" "  +
			" from  tufa t1, tpartner t2      " +

			" where t1.poduzece = " + w_poduzece  + " " +
			"   and t2.poduzece = " + w_poduzece  + " " + 
			"   and t2.sifpart =  t1.sifpart " +
			"   and t1.godina  = " + w_godina + " " +
			"   and t1.oj      = " + w_trgovina ;
				
			sql += sql_where ;
			// Orders by the first three selected columns, company, unit and redbru, with redbru
			// descending.
			sql += "order by 1,2,3 desc" ;
			
			 // Has no t1.oj condition but receives the same sql_where. Its count alone sets how
			 // many rows the loop below may take from the main query.
			 String sql_count = " select count(*) from tufa t1, tpartner t2 where" ;
			 sql_count += " t1.poduzece  = " + w_poduzece  + " " ;
			 sql_count += "  and  t2.poduzece = t1.poduzece " ;
			 sql_count += "  and  t2.sifpart =  t1.sifpart " ;
			 sql_count += "  and  t1.godina  = " + w_godina;
			 
			 sql_count        += sql_where ;
			
			 Statement stmt_read = con.createStatement();
			 ResultSet rs = stmt_read.executeQuery(sql);

			 Statement stmt_count = con.createStatement();
			 ResultSet rs1 = stmt_count.executeQuery(sql_count);

			 rs1.next();
			 wbrojac = rs1.getInt(1);

			 rs1.close();
			 stmt_count.close();




			Vector results = new Vector();
			Vector red = null;

			int i = 0;

			// Runs at most wbrojac times and adds a row only while rs.next succeeds; for example,
			// with a count of 3 and 5 rows from the main query, only the first 3 rows are shown.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					red = new Vector();
					
					red.add(rs.getString("redbru"));
					red.add(rs.getString("sifpart"));
					
					// "#" marks invoices that have archived documents
					int ppp =   Fun.myGetInt(rs, "brdoc" );
					if (ppp > 0) { red.add("#  " + rs.getString("nazpart1")); } 
					else { red.add(rs.getString("nazpart1")) ;  } 
					red.add(rs.getString("opis"));
					// parse reads only the leading yyyy-MM-dd part of the text. A null or
					// unparsable value makes the catch add placeholder text, so every row keeps
					// its column positions.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					try { 	
					   red.add(datpom.parse( rs.getString("datknj")) );
					   } catch (Exception sqlf) {
			        	red.add("  .  .   ");                                               
			         }
					try { 	
					red.add(datpom.parse( rs.getString("datfak")) );
					   } catch (Exception sqlf) { 
			        	red.add("  .  .   ");                                               
			          }
					try { 	
					red.add(datpom.parse( rs.getString("datdvo")) );
					   } catch (Exception sqlf) { 
					        	red.add("  .  .   ");                                               
					} 

					// Column 7 receives iznospl and column 8 receives iznos; the amounts are kept
					// as the driver's text and are not formatted.
					red.add(rs.getString("iznospl"))   ;  
					red.add(rs.getString("iznos"))   ;  
					red.add(rs.getString("rabizn")); 
					red.add(rs.getString("placeno"));
	
			// Computes iznospl minus the paid sum, where text that is null or does not parse
			// counts as 0. For example, iznospl 1250.50 and placeno 250 give 1000.5, and with no
			// payments at all the whole 1250.50 remains.
			double d_1 = 0 ;
			double d_2 = 0 ;
			double d_3 = 0 ;
			try { d_1 = Double.parseDouble(rs.getString("placeno").trim()); }
		    	catch (Exception sqlf) { d_1 = 0; } 
			try { d_2 = Double.parseDouble(rs.getString("iznospl").trim()); }
		    	catch (Exception sqlf) { d_2 = 0; } 

		    	d_3 = d_2 - d_1;
			// The result is formatted by Fun.FormatDouble with a grouping pattern and two
			// decimals.
			String ostaje = Fun.FormatDouble( d_3                       , "###,###,##0.00");
			red.add(ostaje);

					red.add(rs.getString("iznosd")); 
					red.add(rs.getString("dev")); 
					// These three helpers turn codes into display text. Column 14 made by rijeseno
					// is the text the row coloring tests for "DA".
					red.add( rijeseno( rs.getString("rjeseno") )); 
					red.add( preneseno( rs.getString("autosd") )); 
					red.add( vrsta( rs.getString("vrsta") )); 
					
					// Column 17 keeps broobr as raw text because the correction button parses it
					// to choose between two screens.
					red.add( rs.getString("broobr")); 
					

					
					results.add(red);
				}
			}
			// The count statement is already closed above. The main statement is closed here only
			// on success, since the catch below returns without closing it.
			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			Fun.ErrDialog(f1, "Greska kod citanja podataka: " + sqle.getMessage());
			return null;
		}
	}

		/**
		 * Trims and parses the code: 7 or below gives "NE", and anything above, for example 8,
		 * gives "DA". Null or non-numeric text gives "??", which the row coloring treats like
		 * "NE".
		 */
		private String rijeseno(String param) {
			try {  
				int  ppp = Integer.parseInt(param.trim());
				if (ppp <=7)  { return "NE"; } else {    return "DA"; }
			} 
				catch (Exception e) { return "??";  } 
		}

		/**
		 * Any value above 0 gives "DA", and 0 or a negative value gives "NE"; for example " 1"
		 * gives "DA". Null or non-numeric text gives "??".
		 */
		private String preneseno(String param) {
			try {  
				int  ppp = Integer.parseInt(param.trim());
				if (ppp <=0)  { return "NE"; } else {    return "DA"; }
			} 
				catch (Exception e) { return "??";  } 
		}

		/**
		 * Maps 1, 2 and 3 to three fixed texts and any other number to "Error"; null or
		 * non-numeric text gives "??".
		 */
		private String vrsta(String param) {
			try {  
				int  ppp = Integer.parseInt(param.trim());
				if (ppp == 1)  { return "Ra\u010dun"; } else { if (ppp == 2) {  return "Predra\u010dun"; } 
				   else { if (ppp == 3) {  return "Ostalo"; } else {    return "Error"; }}}
			} 
				catch (Exception e) { return "??";  } 
		}

	 /**
	  * Reloads the rows with the current sql_where and puts them into _model. Swapping in a model
	  * makes the table rebuild its columns, which drops widths, header renderers and cell
	  * renderers, so everything below repeats the constructor's column setup.
	  */
	 public void pomrefresh() { 
					
					
		 	String[] par = {"","","","","","",""};
			par[0] = w_poduzece ;
			par[1]= w_nivo      ;
			par[2]= w_skladiste ;
			par[3]= w_trgovina  ;
			par[4]= w_godina    ;
			par[5]= w_status    ;
			par[6]= w_operater  ;

 			Vector pom = getFileStats();
			// setDataVector receives whatever getFileStats returned, including null after a read
			// error.
			_model.setDataVector(pom, vnames);
 			jt.setModel(_model);
 				
				
			// The header font, widths and renderers must stay in step with the constructor. A
			// change made in only one place makes the screen look different after the first
			// refresh.
			Font pomfont = new Font("Dialog", Font.BOLD, 15);
			jt.getTableHeader().setFont(pomfont);
			
			
			jt.getColumnModel().getColumn(0).setPreferredWidth(70);
			jt.getColumnModel().getColumn(1).setPreferredWidth(70);
			jt.getColumnModel().getColumn(2).setPreferredWidth(170);
			jt.getColumnModel().getColumn(3).setPreferredWidth(170);  
			jt.getColumnModel().getColumn(4).setPreferredWidth(70);
			jt.getColumnModel().getColumn(5).setPreferredWidth(70);
			jt.getColumnModel().getColumn(6).setPreferredWidth(70);   
			jt.getColumnModel().getColumn(7).setPreferredWidth(100);
			jt.getColumnModel().getColumn(8).setPreferredWidth(100);
			jt.getColumnModel().getColumn(9).setPreferredWidth(100);
			jt.getColumnModel().getColumn(10).setPreferredWidth(100);
			jt.getColumnModel().getColumn(11).setPreferredWidth(100);
			jt.getColumnModel().getColumn(12).setPreferredWidth(100);
			jt.getColumnModel().getColumn(13).setPreferredWidth(70);
			jt.getColumnModel().getColumn(14).setPreferredWidth(70);
			jt.getColumnModel().getColumn(15).setPreferredWidth(70); 
			jt.getColumnModel().getColumn(16).setPreferredWidth(70);
			jt.getColumnModel().getColumn(17).setPreferredWidth(70);
			
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration enum1 = jt.getColumnModel().getColumns();
	        while (enum1.hasMoreElements())
	            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);



			ColorCellRenderer renderer_right   = new ColorCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
			
			ColorCellRenderer renderer_center  = new ColorCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			
			ColorCellRenderer renderer_left    = new ColorCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
			
			
			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_right);
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(renderer_left);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			namecol3.setCellRenderer(renderer_left);
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(new DateRenderer());
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			namecol5.setCellRenderer(new DateRenderer());
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer(new DateRenderer());

			TableColumn namecol7 = jt.getColumnModel().getColumn(7);
			namecol7.setCellRenderer(renderer_right);
			TableColumn namecol8 = jt.getColumnModel().getColumn(8);
			namecol8.setCellRenderer(renderer_right);
			TableColumn namecol9 = jt.getColumnModel().getColumn(9);
			namecol9.setCellRenderer(renderer_right);
			TableColumn namecol10 = jt.getColumnModel().getColumn(10);
			namecol10.setCellRenderer(renderer_right);
			TableColumn namecol11 = jt.getColumnModel().getColumn(11);
			namecol11.setCellRenderer(renderer_right);
			TableColumn namecol12 = jt.getColumnModel().getColumn(12);
			namecol12.setCellRenderer(renderer_right);
			TableColumn namecol13 = jt.getColumnModel().getColumn(13);
			namecol13.setCellRenderer(renderer_right);
			TableColumn namecol14 = jt.getColumnModel().getColumn(14);
			namecol14.setCellRenderer(renderer_center);
			TableColumn namecol15 = jt.getColumnModel().getColumn(15);
			namecol15.setCellRenderer(renderer_center);
			TableColumn namecol16 = jt.getColumnModel().getColumn(16);
			namecol16.setCellRenderer(renderer_right);
			TableColumn namecol17 = jt.getColumnModel().getColumn(17);
			namecol17.setCellRenderer(renderer_right);
			 
		    

		
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));


	 }

     /**
      * Sounds the look-and-feel error feedback before the dialog, so the user gets both an alert
      * and a message when authorization fails.
      */
     private void Greska() {
    	    UIManager.getLookAndFeel().provideErrorFeedback(f1);
    	    Fun.ErrDialog(f1,Fun.Convert("Niste autorizirani."));
    	    }
	
	/**
	 * The arguments go straight to the constructor, so the same seven-value order must be kept
	 * when this screen is started as a program; any exception during construction is only printed.
	 */
	public static void main(String[] args) {
		try {
			Li02p01 tf = new Li02p01(args);
			tf.setVisible(true);
		} catch (Exception e) {e.printStackTrace();
			System.out.println("Error in main");
		}
	}	
	
}

/*
 * Shows, in a Swing window, the grouped i_tugovor rows for one company and one investment, with
 * partner names, amounts in both currencies and a type label, and offers buttons that open further
 * screens for the selected row. The constructor takes nine positional arguments, loads settings
 * through IniXml, opens one JDBC connection kept in con, fills the table through getFileStats and
 * wires the listeners. Actions that open another screen first call Autorizacija with the six
 * context values plus a screen key in slot 6. They then overwrite slot 6 with the operator and add
 * the investment, its name and the selected row's keys. pomrefresh reloads the data over the same
 * connection, and closing the window closes it.
 */
package hr.obradex.in.in05p01;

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
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

// Ugovori
public class In05p01 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public  String w_prghelp = "In05p01";
	
	/**
	 * These settings are read from the ini file in the constructor, and each becomes "N/A" when
	 * its key is absent.
	 */
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath= "";
	public  String pdfDirectory= "";
	public  String dbDriver= "";
	public  String dbUrl= "";
	public  String dbUser= "";
	public  String dbPassword= "";
	/**
	 * Single connection shared by getFileStats, pomrefresh and the window-close handler.
	 */
	public Connection con;
    int wbrojac = 0;
    protected JLabel poruka;
    /**
     * Extra SQL text spliced in between the investment filter and the group by in getFileStats,
     * and empty by default. When it is set it must be a clause starting with and and ending in a
     * space, because it is glued directly after "= ? " and before "group by".
     */
    public String sql_where     = "";
    public String sql_order     = " order by sifrai ";
    /**
     * Context values copied from args[0] to args[6]; the first six travel as slots 0 to 5 of every
     * parameter array built below.
     */
    public String w_poduzece    = "0";
    public String w_nivo        = "0";
    public String w_skladiste   = "0";
    public String w_trgovina    = "0";
    
    public String w_godina      = "0";
    public String w_status      = "0";
    public String w_operater    = "";

    /**
     * Investment key from args[7] and its name from args[8]. The key is bound as the second query
     * parameter (t1.sifrai), and both are passed on to the next screens as slots 7 and 8.
     */
    public String w_investicija    = "";
    public String w_naziv_inv   = "";
    


    /**
     * Reference to this frame for the anonymous listeners, where this means the listener itself;
     * it is handed to the screens that are opened.
     */
    In05p01 f1;

    JTable jt;
    Vector  vnames;
    /**
     * Model installed by pomrefresh. The table is first built on its own internal model from the
     * constructor's vectors, so _model only becomes the table's model after the first refresh.
     */
    DefaultTableModel _model = new DefaultTableModel();
    int int_w_godina;
    
    /**
     * Expects at least nine arguments (indexes 0 to 8) and a numeric year at index 4. Fewer
     * arguments or a non-numeric year throw out of the constructor before any database work, and
     * main catches and prints that.
     */
    public In05p01 (String[] args) {	
    	
        super.setTitle( Fun.Convert("Ugovori za investiciju "+args[7]+" - "+ args[8].trim()));    	
        // GUI...        
        f1 = this;

        setSize(940, 600);
        
        
        w_poduzece    = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];        

        w_investicija = args[7];
        w_naziv_inv   = args[8];
        int_w_godina  =  Integer.parseInt(w_godina);
        
        
//-      Dohvat varijabli iz .ini file-a
        try {	
        try {
        	// A failed load is only printed, and the lookups below still run.
        	IniXml.IniXml();
        } 	catch (Exception ep )
        {
        	ep.printStackTrace();
        }
        

		helpDirectory      = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory",  "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath",  "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver",  "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl",  "N/A");
		dbUser             = IniXml.opcije.get("dbUser",  "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword",  "N/A");
		
        
        // A connection failure is printed and shown in an error dialog; con stays null, so the
        // first query or close call throws later.
        try {
       String databaseDriverName = dbDriver;
       // Loads the JDBC driver class named in the ini file so that DriverManager can find it.
       Class.forName(databaseDriverName).newInstance();
     //Get a connection
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka: " + sqle.getMessage());
    }  	
        
        } catch (Exception e) {
    	   e.printStackTrace();
    	   System.out.println("Error in main");
       }
        // Trimmed only now, after connecting but before getFileStats binds it as the first query
        // parameter, so surrounding spaces in the argument cannot spoil the match.
        w_poduzece    = args[0].trim();

		// Closing the window releases the shared connection, and any exception raised by close is
		// swallowed.
		addWindowListener(new WindowAdapter()
	        {
	            @Override
	            public void windowClosing(WindowEvent e)
	            {
	               try {
	            	   con.close();
	               }  catch (Exception e1) {
	               }
	            }
	         });        
//-      polje naziva kolona	

        Vector stats = getFileStats();
        // Seven column headers. Their order must match the seven cells each row from getFileStats
        // adds, because the width and renderer setup below addresses the columns by index 0 to 6.
        vnames = new Vector();
        
        vnames.add(Fun.Convert("Ugovor"));
        vnames.add(Fun.Convert("Datum"));    
        vnames.add(Fun.Convert("Partner"));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Iznos u kunama"));
        vnames.add(Fun.Convert("Iznos u eurima"));
        vnames.add(Fun.Convert("Tip\nugovora"));
        
        
        // Built directly from the query vectors; the isCellEditable override makes every cell
        // read-only, so a double click is not taken as the start of an in-place edit.
        jt = new JTable(stats, vnames) 
        {
        	  @Override
        	    public boolean isCellEditable(int rowIndex, int mColIndex) 
        	    {
        	        return false;
        	    }
        	};
        	
        	// With auto resize off, the widths set below stay as given: 90+90+90+328+120+120+90 =
        	// 928 pixels, just under the 940-pixel frame width; wider content scrolls
        	// horizontally.
        	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            jt.setColumnSelectionAllowed(false); 
          
      
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        
        getContentPane().setBounds(75, 90, 800, 800);

//-      Velicine kolona je po definiciji ali i fiksno...		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
		
		// One renderer instance is shared by all seven headers; the last header text contains a
		// line break.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
		((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		
	
		
        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(328);
        jt.getColumnModel().getColumn(4).setPreferredWidth(120);
        jt.getColumnModel().getColumn(5).setPreferredWidth(120);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);

    	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    	
     	DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
     	renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);

     	
    	// The date column uses the inner DateRenderer, which prints the Date object in
    	// day.month.year form.
    	DefaultTableCellRenderer renderer_date = new DateRenderer();
    	renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);

    	
        // Alignment by column: codes and amounts are right-aligned, the partner name is
        // left-aligned and the type label is centered.
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right); 
        
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_date);        
        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);        
        
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);        
        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right); 

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);        

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_centar);        
        
        
        
        //  Mouse listener za selekciju ugovora...    
        jt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            	// Only a double click opens the contract, with the same parameters and the same
            	// authorization check as the edit button.
            	if(e.getClickCount() > 1){
            	int yk = jt.getSelectedRow();
            	// Eleven slots. Slots 0 to 5 hold the context. Slot 6 holds first the screen key
            	// for the authorization check and then the operator. Slots 7 and 8 hold the
            	// investment, slot 9 the contract code from column 0, and slot 10 the partner code
            	// from column 2 of the selected row.
            	String [] par= {"","","","","","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "In05p01_2";
                try {                   	
                if (!Autorizacija.Autorizacija(par)) {
                	Fun.ErrDialog(null, "Niste autorizirani!");
                } else if (yk > -1)	{ 
                	par[6] = w_operater;
                	par[7] = w_investicija;
                	par[8] = w_naziv_inv;
                	// The table is never sorted or filtered, so the view row index picked here is
                	// also the model row.
                	par[9]  = jt.getValueAt(yk, 0).toString(); 
                    par[10] = jt.getValueAt(yk, 2).toString(); 
                	In05p01_1.main(par, f1);
                    poruka.setForeground(Color.red);               
                    poruka.setText(Fun.Convert(""));
                   
                } else {
                	poruka.setForeground(Color.red);               
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                }	
            	
     
            } catch (Exception ep)
            {
            	ep.printStackTrace();
            }            
            	}
        
            }
        });
                
        // Each button gets an Alt mnemonic; the print button uses P and the help button uses H.
        JButton JB_dodavanje  = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak   = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi      = new JButton("Isp.Gl.");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        
/* Listeneri   |------------------------------------------------> */		       

        JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
            // Authorized against key In05p01_1. Slots 9 and 10 are passed empty, unlike the edit
            // paths, which fill them from the selected row.
            String [] par= {"","","","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "In05p01_1";
            if (Autorizacija.Autorizacija(par)) { 
            	
		            try {
		            par[6] =  w_operater;
                	par[7] = w_investicija;
                	par[8] = w_naziv_inv;
                    par[9]  = ""; 
                    par[10] = ""; 
		            In05p01_1.main(par, f1);
		            poruka.setForeground(Color.red);               
		            poruka.setText(Fun.Convert(""));
		            } catch (Exception ep)
		            { 
		            	ep.printStackTrace();
		            }  
            } else {
          	  Fun.ErrDialog(null, "Niste autorizirani!");  		
            }
            }
        });
        
        JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
            	
	        // Read before the authorization check but only used after it. A value of -1 means no
	        // row is selected, which leaves a prompt in the message line instead of opening
	        // In05p01_1.
	        int yk = jt.getSelectedRow();
            String [] par= {"","","","","","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "In05p01_2";
	        if (Autorizacija.Autorizacija(par)) { 
	            try {
	            	
	            if (yk > -1)	{ 
	            	par[6] = w_operater;
                	par[7] = w_investicija;
                	par[8] = w_naziv_inv;
                	par[9]  = jt.getValueAt(yk, 0).toString(); 
                    par[10] = jt.getValueAt(yk, 2).toString(); 
	            	In05p01_1.main(par, f1);
	                poruka.setForeground(Color.red);               
	                poruka.setText(Fun.Convert(""));
	            } else {
	            	poruka.setForeground(Color.red);               
	                poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak"));
	            }
	            } catch (Exception ep)
	            {
	            	ep.printStackTrace();
	            }
	        } else {
	      	  Fun.ErrDialog(null, "Niste autorizirani!");  		
	        }            
            }
        });
        
        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
	        // Authorized against key In05p01_3, then opens In05p01_2 (not In05p01_1) with the same
	        // slot layout as the edit action.
	        int yk = jt.getSelectedRow();
            String [] par= {"","","","","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "In05p01_3";
	        if (Autorizacija.Autorizacija(par)) { 
	            try {
	            	
	            if (yk > -1)	{ 
	            	par[6] = w_operater;
                	par[7] = w_investicija;
                	par[8] = w_naziv_inv;
                	par[9]  = jt.getValueAt(yk, 0).toString(); 
                    par[10] = jt.getValueAt(yk, 2).toString(); 
	            	In05p01_2.main(par, f1);
	                poruka.setForeground(Color.red);               
	                poruka.setText(Fun.Convert(""));
	            } else {
	            	poruka.setForeground(Color.red);               
	                poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak glave"));
	            }
	            } catch (Exception ep)
	            {
	            	ep.printStackTrace();
	            }
	        } else {
	      	  Fun.ErrDialog(null, "Niste autorizirani!");  		
	        }            
            }
        });
        
        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
	        int yk = jt.getSelectedRow();
            // Slot 11 carries the user's answer: "1" if only domestic-currency amounts are wanted,
            // "0" otherwise. It is preset to "0", so answering No keeps that value.
            String [] par= {"","","","","","","","","","","","",""};
	        par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "In05p01_5";
  	        if (Autorizacija.Autorizacija(par)) { 

	            if (yk > -1)	{ 
	            	par[6] = w_operater;
                	par[7] = w_investicija;
                	par[8] = w_naziv_inv;
                	par[9]  = jt.getValueAt(yk, 0).toString(); 
                    par[10] = jt.getValueAt(yk, 2).toString(); 
                    par[11] = "0";
                    
                    // Asked only after authorization succeeds and a row is selected.
                    if (Fun.DaNeDialog( f1,  
             			   " Samo iznosi u domaćoj valuti ?"))
                    {
                    	par[11] = "1";
                    	
                    }
                     
              		 
              		 // Runs In05p01_5 with the parameter array; unlike the other actions, it is
              		 // given no reference to this frame.
              		 In05p01_5 myprg = new In05p01_5();
                     myprg.main(par);
                     
	                 poruka.setForeground(Color.red);               
	                 poruka.setText(Fun.Convert(""));
	            } else {
	            	poruka.setForeground(Color.red);               
	                poruka.setText(Fun.Convert("Selektiraj ugovor za Štampu !!"));
	            }
	        } else {
	      	  Fun.ErrDialog(null, "Niste autorizirani!");  		
	        }            
            }
        });
        		
        JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
           
            String [] par= {"","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "In05p01_6";
            if (Autorizacija.Autorizacija(par)) { 
		            try {
		            poruka.setForeground(Color.red);               
		            poruka.setText(Fun.Convert(""));
		            } catch (Exception ep)
		            { 
		            	ep.printStackTrace();
		            }  
	           
            } else {
          	  Fun.ErrDialog(null, "Niste autorizirani!");  		
            }
            }
        });        


        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
           
            String [] par= {"","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = w_operater;
	            // Reloads the table without any authorization check.
	            pomrefresh();
	            poruka.setForeground(Color.red);               
	            poruka.setText(Fun.Convert(""));
            
            }
        });        
     
        
        
		JB_help.addActionListener( new ActionListener() 
		{





	public void actionPerformed( ActionEvent Press_help )
			{ 
				
			// Path is helpDirectory + "/" + "In05p01.pdf", handed to Fun.run as a one-element
			// array. Without a helpDirectory key in the ini file, it becomes N/A/In05p01.pdf.
			String [] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
		    try {
		    	Fun.run(ppp);
		    } catch (Exception e)
		    {
		    	e.printStackTrace();
		    	
		    }
			}
            
        });    
		
       
		
 /* <--------------------------------------------------------------|   */		       
         
        poruka = new JLabel(" ");
        // Created after the listeners are registered; the listeners only read it when an event
        // fires, and by then it exists.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        
        JPanel p = new JPanel();

        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        
        
        Container contentPane = getContentPane();
        // Adding jsp again moves it from the CENTER slot it took earlier to NORTH, which frees
        // CENTER for the message panel. The final layout is the table on top, the message line in
        // the middle and the buttons at the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
        
        Fun.center(this);

    } // Konc

    /**
     * Returns one Vector per grouped row, with seven cells in header order. If anything in the
     * query or row reading throws, the exception is printed and null is returned.
     */
    public Vector getFileStats() {

    	try {

    	// Gives one row per combination of contract code, partner, date, type and partner name,
    	// with iznos as the sum of ratak over that group. The left join keeps contracts with no
    	// matching tpartner row, leaving nazpart1 null. Rows are sorted by partner, then newest
    	// date first, and godina is the year of datugo as text.
    	String sql = "select distinct(t1.sifugo)  ,"+
    					   "       t1.datugo ,"+
    	                   "       to_char(t1.datugo,'yyyy') as  godina,"+
        			   		
        			   		"        t1.sifpart ,"+
        			   		"        t1.vrugo ,"+
        			   		"        sum(t1.ratak) as iznos," + 
        			   		
        			   		"        t2.nazpart1  "+
        			   		" from i_tugovor t1 " + 
        			   
        			   		"       left join tpartner t2 on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart "+
            	  "where t1.poduzece = ? " + 
                  "   and t1.sifrai = ? " + sql_where +
                  "group by t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 " +
        		  "order by t1.sifpart,t1.datugo desc ";
      
    	Fun.MyDebug(sql);
		// Two bound parameters, company and investment key; sql_where is concatenated into the
		// text, not bound.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_investicija);
		ResultSet rs = stmt_read.executeQuery();

		Vector results = new Vector();
		
        Vector red = null;
        
        // Two decimals with thousands grouping; the separators follow the default locale, so
        // 1234.5 becomes 1,234.50 under an English locale.
        DecimalFormat fiznos=new DecimalFormat("####,###,##0.00");  
        
        while (rs.next()) {
        	
        	// Year of the contract date, used only to decide which currency the summed amount is
        	// in.
        	int godina = Fun.myGetInt(rs,"godina");
         
             red = new Vector();         
             red.add(Fun.myGetString (rs,"sifugo").trim());  
             red.add(Fun.myGetDate (rs,"datugo"));
             red.add(Fun.myGetString (rs,"sifpart"));
             red.add(Fun.myGetString (rs,"nazpart1"));
             
             // do 2022. iznosi su u kunama, nakon toga u eurima
             if (godina <= 2022)
             {
             // 7.5345 is the factor used in both directions. A kuna sum of 7534.50 shows 7,534.50
             // and 1,000.00 in the euro column, and for a year after 2022 a euro sum of 1000 shows
             // 7,534.50 and 1,000.00 likewise.
             red.add(fiznos.format(Fun.myGetDouble (rs,"iznos")));  
 	         red.add(fiznos.format(Fun.myGetDouble (rs,"iznos")/7.5345));
             } else
             {
            	  red.add(fiznos.format(Fun.myGetDouble (rs,"iznos")*7.5345));     
                  red.add(fiznos.format(Fun.myGetDouble (rs,"iznos")));
             }

             // Type code 1 or 2 becomes a label through koji_status, and any other value shows as
             // ERROR= followed by the code.
             red.add(new String(koji_status(Fun.myGetInt  (rs,"vrugo"))));  

             results.add(red);
        }
        rs.close();
        stmt_read.close();
        
        return results;
    	
    	} catch (Exception sqle) {
     	       sqle.printStackTrace();
     	       System.out.println(sqle.getMessage());
     	       // Null goes back to the caller: the constructor hands it to the JTable, and
     	       // pomrefresh hands it to setDataVector.
     	       return null;
     	    }  
        
    }

    /**
     * Maps the contract type code to its display label; for example, 2 gives Anex and 5 gives
     * ERROR=5.
     */
    public String koji_status(int status)
    {
    	if (status == 1)
    		return ("Ugovor");
    	if (status == 2)
    		return ("Anex");
    	  
    	return ("ERROR="+status);
    }
            
    /**
     * Re-runs the query with the current fields and installs the result into _model. setModel
     * rebuilds the columns from the model, so the header font, header renderer, widths and cell
     * renderers set in the constructor are lost. They are applied again here with the same
     * indexes.
     */
    public void pomrefresh() {
        Fun.MyDebug(" u pom refreshhhhhh !!!"); 	
        String [] par= {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
      
        Vector pom = this.getFileStats();
        // setDataVector replaces both the rows and the column identifiers, so vnames supplies the
        // headers again.
        this._model.setDataVector(pom, this.vnames);
        jt.setModel(this._model);
        
 		Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
		
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
		((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		
        jt.getColumnModel().getColumn(0).setPreferredWidth(90);
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(328);
        jt.getColumnModel().getColumn(4).setPreferredWidth(120);
        jt.getColumnModel().getColumn(5).setPreferredWidth(120);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);

    	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    	
    	DefaultTableCellRenderer renderer_date = new DateRenderer();
    	renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);
    	
     	DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
     	renderer_centar.setHorizontalAlignment(SwingConstants.CENTER);

		
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right); 
        
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_date);        
        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);        
        
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);        
        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right); 

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);        

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_centar);      
                
        // Clears any earlier status message after the reload.
        poruka.setForeground(Color.red);               
        poruka.setText(Fun.Convert(""));
    }
    
    
	/**
	 * Formats the cell's value with a day.month.year pattern, two digits for day and month and
	 * four for the year. A null value gives an empty cell, and the text stays right-aligned.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText( (value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}
    
    /**
     * Entry point: builds the window from the command-line arguments and shows it; any exception
     * from construction is printed with "Error in main".
     */
    public static void main(String[] args) {
        try {
            
         	    In05p01 tf = new In05p01(args);
                tf.setVisible(true);
          
                
        } catch (Exception e) {
     	   e.printStackTrace();
     	   System.out.println("Error in main");
        }
    }
    
} // ....... Ugovori

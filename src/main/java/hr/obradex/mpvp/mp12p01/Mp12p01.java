/*
 * Shows the rows of table tvrdokum for one company in a four-column Swing table, with buttons that
 * pass the current context to the classes Mp12p01_1, _2, _3, _5, _6 and _9. main copies seven
 * arguments into static fields, loads paths and database settings through IniXml and opens the
 * shared JDBC connection. Only then does it build the frame, whose constructor queries the
 * database at once through getFileStats. Most launch buttons first call Autorizacija with the
 * target class name in slot 6, then replace it with the operator before calling that class's main.
 * The refresh and help buttons skip that check. State is static and shared (con, jt, vnames,
 * _model, poruka, sql_where), so pomrefresh acts on whichever frame was constructed last.
 */
package hr.obradex.mpvp.mp12p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp12p01 extends MyJFrame{
	
	/**
	 * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
	 */
	public static String w_prghelp     = "Mp12p01";    // ime help datoteke
	/**
	 * main fills this field and the ones below, except sNameOfPdf, from IniXml, passing N/A as the
	 * fallback for each lookup.
	 */
	public static String helpDirectory = "";  // direktorij gdje se nalaze help-ovi
	public static String databaseDirectory = ""; // direktorij baze
	public static String sNameOfPdf =""; // zadnje kreirani pdf
	public static String acrobatpath =""; // putanja do acrobata
	public static String pdfDirectory =""; // direktorij gdje su pdf-ovi
	public static String dbDriver = ""; // driver koji se koristi
	public static String dbUrl = ""; // url koji se koristi
	public static String dbUser = ""; // USer koji se koristi
	public static String dbPassword = ""; // Password koji se koristi

	/**
	 * The single JDBC connection used by getFileStats; main opens it before the frame is built,
	 * and both windowClosing listeners close it.
	 */
	public static Connection con;
	/**
	 * Row count for the company from the last getFileStats call, computed without sql_where; it
	 * caps how many result rows are read.
	 */
	public static int wbrojac=0; // broj zapisa
	/**
	 * Status line under the table; the edit and delete buttons write prompts here, and each
	 * successful action resets it through Fun.Convert("").
	 */
	protected static JLabel poruka;
	/**
	 * Appended as raw text after the company condition of the list query, so a non-empty value
	 * must bring its own leading space and connective, e.g. " and oj = 5"; empty lists every row
	 * of the company.
	 */
	public static String sql_where="";
	
	/**
	 * Context values from main's args 0 to 5; they become slots 0 to 5 of every par array built in
	 * the button handlers and in pomrefresh.
	 */
	public static String w_poduzece = "0";   // mozemo slati iz glavnog programa !!!
	public static String w_nivo     = "0";   // mozemo slati iz glavnog programa !!!
	public static String w_skladiste= "0";   // mozemo slati iz glavnog programa !!!
	public static String w_trgovina = "0";   // mozemo slati iz glavnog programa !!!
	public static String w_godina   = "0";   // mozemo slati iz glavnog programa !!!
	public static String w_status   = "0";   // mozemo slati iz glavnog programa !!!
	/**
	 * Filled from args[6]; the launchers put it into slot 6 after authorization has passed.
	 */
	public static String w_operater = "";

	/**
	 * Owner handed to Fun.Greska when Autorizacija refuses an action.
	 */
	JFrame parentFrame;

	Mp12p01 parentWindow;
	/**
	 * Static so the static pomrefresh can reach it; each construction of a frame replaces it.
	 */
	static JTable jt;
	/**
	 * The four column headings, reused as column identifiers every time the data vector is
	 * reloaded.
	 */
	static Vector vnames;
	/**
	 * Model swapped into jt on refresh; the constructor's JTable builds its own model, so _model
	 * is attached only at the first refresh.
	 */
	static DefaultTableModel _model=new DefaultTableModel();

	
	// *****************************************************************************
	public  Mp12p01() {
		// The constructor reads data immediately through getFileStats, so con must already be open
		// when it runs.
		super.setTitle(Fun.Convert("Odr`avanje vrsti dokumenata"));

		setSize(800, 530);
		Fun.center(this);
		
		// Closes the shared connection on window close; main registers a second listener that does
		// the same, and JDBC treats close on an already closed connection as a no-op.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    try { 
			    	con.close();  //closing the connection 
			    } 
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage()); 
				}    
			}
		}); // addWindowListener
		
		 // Each element is a four-string row vector in the same order as the headings added to
		 // vnames.
		 java.util.Vector stats=getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv dokumenta "));
		vnames.add(Fun.Convert("Oj"));
		vnames.add(Fun.Convert("Po\u010detni broj"));
		jt = new JTable(stats,vnames);
		// With auto-resize off, the preferred widths below (80 + 485 + 80 + 120 = 765 pixels) are
		// kept, and the scroll pane shows a horizontal bar when the view is narrower.
		jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);
        
    	Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(485);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(120);

		// desno poravnanje za sifru, oj i pocetni broj
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();       
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);             

        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);

        JButton JB_dodavanje;	
        JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);	
				
        JButton JB_ispravak;
        JB_ispravak  =  new JButton("Ispravak");	
		JB_ispravak.setMnemonic(KeyEvent.VK_I);	
		
        JButton JB_brisi;	
        JB_brisi = new JButton("Brisanje");	
        JB_brisi.setMnemonic(KeyEvent.VK_B);	
        
        JButton JB_stampa; 
        JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);	
 
		JButton JB_trazi;
		JB_trazi = new JButton(Fun.Convert("Tra`i"));	
		JB_trazi.setMnemonic(KeyEvent.VK_T);		        	

		 JButton JB_refres;	

		 JB_refres = new JButton(Fun.Convert("Osvije`i"));
		 JB_refres.setMnemonic(KeyEvent.VK_O);	
  
        JButton JB_reset; 
        JB_reset	= new JButton(Fun.Convert("Reset"));
        
        JButton JB_help;
        JB_help=  new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        
		JB_dodavanje.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{	
            // Slot 6 carries the class name for the permission check and is overwritten with the
            // operator before launching, so Mp12p01_1 receives the six context values plus the
            // operator.
            String [] par = {"","","","","","",""};
            
            par[0] = Mp12p01.w_poduzece;                   	// poduzece
            par[1] = Mp12p01.w_nivo;                     	// Nivo
            par[2] = Mp12p01.w_skladiste;                	// Skladiste
            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
            par[4] = Mp12p01.w_godina;
            par[5] = Mp12p01.w_status;                              	// Status

            par[6] = "Mp12p01_1"; 
        
            // A refused check shows Fun.Greska instead of launching anything.
            if(Autorizacija.Autorizacija(par))
            { 
		
				try
				{
					par[6] =  Mp12p01.w_operater;        // Operater
					Mp12p01_1.main(par);
					Mp12p01.poruka.setForeground(Color.red);
					Mp12p01.poruka.setText(Fun.Convert(""));
					} // try
				        catch(Exception ep) { ep.printStackTrace(); }
	        }//if			        
                else {
		Fun.Greska(parentFrame);
		}//else        

			}});


		JB_ispravak.addActionListener(new ActionListener()
		{
			// The selection is read before authorization; getSelectedRow returns -1 when no row is
			// selected, which the branch below turns into a prompt.
			public void actionPerformed(ActionEvent event)
			{	int yk = jt.getSelectedRow();
	
			// Eight slots: the extra slot carries the code of the selected row.
			String [] par = {"","","","","","","",""};
	            
	            par[0] = Mp12p01.w_poduzece;                   	// poduzece
	            par[1] = Mp12p01.w_nivo;                     	// Nivo
	            par[2] = Mp12p01.w_skladiste;                	// Skladiste
	            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
	            par[4] = Mp12p01.w_godina;                      // godina
	            par[5] = Mp12p01.w_status;                      // status

	            par[6] = "Mp12p01_2";
	        if(Autorizacija.Autorizacija(par))
	        {
			try {
				
				if(yk>-1) {
						par[6] =  Mp12p01.w_operater;        // Operater
						// The value in the first column of the selected row is passed to Mp12p01_2
						// as its eighth argument.
						par[7] = Mp12p01.jt.getValueAt(yk, 0).toString();
	   					Mp12p01_2.main(par); 
						Mp12p01.poruka.setForeground(Color.red);
						Mp12p01.poruka.setText(Fun.Convert(""));
						} 
				else {
            		Mp12p01.poruka.setForeground(Color.red);
                    Mp12p01.poruka.setText(Fun.Convert("Selektiraj vrstu dokumenta za ispravak"));
        					}
				} // try
			        catch(Exception ep) { ep.printStackTrace(); }
	        }//if			        
                else {
		Fun.Greska(parentFrame);
		}//else
				        
			}});

		JB_brisi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{	
		
            int yk = jt.getSelectedRow();
			// Ten slots are allocated; indices 0 to 7 are filled as in the edit handler, and the
			// rest stay empty strings.
			String [] par = {"","","","","","","","","",""};
            
            par[0] = Mp12p01.w_poduzece;                   	// poduzece
            par[1] = Mp12p01.w_nivo;                     	// Nivo
            par[2] = Mp12p01.w_skladiste;                	// Skladiste
            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
            par[4] = Mp12p01.w_godina;
            par[5] = Mp12p01.w_status;                              	// Status

            par[6] = "Mp12p01_3";
  
            if(Autorizacija.Autorizacija(par))
            { 
            	
				try {
					if(yk>-1) {
							par[6] = Mp12p01.w_operater; 
							// The code from the selected row's first column tells Mp12p01_3 which
							// record to act on.
							par[7] = Mp12p01.jt.getValueAt(yk, 0).toString();
		   					Mp12p01_3.main(par);
		   					
							Mp12p01.poruka.setForeground(Color.red);
							Mp12p01.poruka.setText(Fun.Convert(""));
						} 
				    else {
        		          Mp12p01.poruka.setForeground(Color.red);
        		          Mp12p01.poruka.setText(Fun.Convert("Selektiraj vrstu dokumenta za brisanje"));
	        			}
		
					} // try
				        catch(Exception ep) { ep.printStackTrace(); }
	        }//if			        
                else {
		Fun.Greska(parentFrame);
		}//else
		
				}});
		
	
		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String [] par = {"","","","","","","","","",""};
	            
	            par[0] = Mp12p01.w_poduzece;                   	// poduzece
	            par[1] = Mp12p01.w_nivo;                     	// Nivo
	            par[2] = Mp12p01.w_skladiste;                	// Skladiste
	            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
	            par[4] = Mp12p01.w_godina;
	            par[5] = Mp12p01.w_status;                              	// Status

	            par[6] = "Mp12p01_5";
	        if(Autorizacija.Autorizacija(par))
	        { 
      
			try {
				par[6] =  Mp12p01.w_operater;        // Operater
				// Slot 7 is fixed at "0" for this launch instead of coming from a selection.
				par[7] = "0";

				Mp12p01_5.main(par);
				Mp12p01.poruka.setForeground(Color.red);
				Mp12p01.poruka.setText(Fun.Convert(""));	
				} // try
		        catch(Exception ep) { ep.printStackTrace(); }
 	        }//if			        
                else {
		Fun.Greska(parentFrame);
		}//else 						
					
				        
			}});

		
		
		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String [] par = {"","","","","","",""};
	            
	            par[0] = Mp12p01.w_poduzece;                   	// poduzece
	            par[1] = Mp12p01.w_nivo;                     	// Nivo
	            par[2] = Mp12p01.w_skladiste;                	// Skladiste
	            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
	            par[4] = Mp12p01.w_godina;
	            par[5] = Mp12p01.w_status;                              	// Status

	            par[6] = "Mp12p01_6";
	        if(Autorizacija.Autorizacija(par))
	        { 
				try {
					// Unlike the other launchers, slot 6 is not replaced, so Mp12p01_6 receives
					// the class name there, together with parentWindow.
					Mp12p01_6.main(par,parentWindow);
					Mp12p01.poruka.setForeground(Color.red);
					Mp12p01.poruka.setText(Fun.Convert(""));
					} // try
				        catch(Exception ep) { ep.printStackTrace(); }
	        }//if			        
                else {
		Fun.Greska(parentFrame);
		}//else

				}});
		
	
		JB_refres.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
			String [] par = {"","","","","","",""};
	            
	            par[0] = Mp12p01.w_poduzece;                   	// poduzece
	            par[1] = Mp12p01.w_nivo;                     	// Nivo
	            par[2] = Mp12p01.w_skladiste;                	// Skladiste
	            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
	            par[4] = Mp12p01.w_godina;
	            par[5] = Mp12p01.w_status;
	            par[6] = Mp12p01.w_operater;                              	// Operater
				// Re-reads with the current sql_where, so any filter stored there applies to the
				// refreshed list.
				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				// setModel makes JTable rebuild its columns from the new model, which drops the
				// widths and right-aligned renderers; both are therefore set again below.
				jt.setModel(_model);
			    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			    jt.getColumnModel().getColumn(1).setPreferredWidth(485);
			    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			    jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		
			    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();       
			    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
			    TableColumn namecol = jt.getColumnModel().getColumn(0);
	            namecol.setCellRenderer(renderer_right);             
			    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	            namecol2.setCellRenderer(renderer_right);
			    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	            namecol3.setCellRenderer(renderer_right);
		        
    	        Mp12p01.poruka.setForeground(Color.red);
                Mp12p01.poruka.setText(Fun.Convert(""));
			}});

		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The path is helpDirectory, a slash and the base name; with the N/A fallback it
				// becomes "N/A/Mp12p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
				
				try 
				{ Fun.run(ppp);
				}
					catch (Exception e){ e.printStackTrace();}
				
			}});
		
		JB_reset.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					
			String [] par = {"","","","","","",""};
            
            par[0] = Mp12p01.w_poduzece;                   	// poduzece
            par[1] = Mp12p01.w_nivo;                     	// Nivo
            par[2] = Mp12p01.w_skladiste;                	// Skladiste
            par[3] = Mp12p01.w_trgovina;                 	// Trgovina
            par[4] = Mp12p01.w_godina;
            par[5] = Mp12p01.w_status;                              	// Status

            par[6] = "Mp12p01_9";
        // Reset follows the same pattern: authorize as Mp12p01_9, then pass the operator in slot
        // 6.
        if(Autorizacija.Autorizacija(par))
        { 
   		
		
				try {
					par[6] =  Mp12p01.w_operater;        // Operater
					Mp12p01_9.main(par);
			
					Mp12p01.poruka.setForeground(Color.red);
					Mp12p01.poruka.setText(Fun.Convert(""));
					} // try
			        catch(Exception ep) { ep.printStackTrace(); }
        }//if			        
        else {
		Fun.Greska(parentFrame);
		}//else
					
				        
			}});

        // A single space keeps the label at text height while no message is shown.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JTextField.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1 = new JPanel();
        // JPanel defaults to FlowLayout, so the BorderLayout constraint has no effect here or on
        // the button panel below.
        p1.add(poruka, BorderLayout.CENTER);

        
        JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        
        p.add(JB_help, BorderLayout.CENTER);
        p.add(JB_reset, BorderLayout.EAST);


        Container contentPane = getContentPane();
        // Adding jsp again moves it from CENTER to NORTH, because a component has only one parent;
        // CENTER then holds the message panel and SOUTH the buttons.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		}); 

	} // konstruktor
	
	
	// **************************************************************
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Formats as day.month.year; the null branch in setValue falls back to the default date
		 * instance of DateFormat.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
	
		/**
		 * Null cell values render as empty text; any other value goes to DateFormat.format, which
		 * accepts a Date or a Number and throws for other types.
		 */
		public void setValue(Object value) {
		if (formatter==null) {
		formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	setText((value == null) ? "" : formatter.format(value));
    setHorizontalAlignment(SwingConstants.RIGHT);
    
} // setValue


}

	// ****************************************************************************
    public static Vector getFileStats() {

       try 
    	{
		   // Two queries run: the list, ordered by company and then document code, and a count for
		   // the company alone. Only the list takes sql_where, so the count is an upper bound.
		   // When a filter shrinks the result, the loop below ends through its break.
		   String sql = " select  poduzece ,  sifdok   ,  nazdok   ,  oj       ,  nulirati    from tvrdokum" +
				 		"  where poduzece = ? " + sql_where + " order by 1,2";
		   
			String sql_count = "select count(*) from tvrdokum where poduzece = ?";
  	    	PreparedStatement stmt_read = con.prepareStatement(sql);
  	    	stmt_read.setString(1, w_poduzece);
  	  		ResultSet rs = stmt_read.executeQuery();
  	  		PreparedStatement stmt_count = con.prepareStatement(sql_count);
  	  		stmt_count.setString(1, w_poduzece);

  	  		ResultSet rs1 = stmt_count.executeQuery();
  	  		// count(*) always returns exactly one row, so the result of next is not checked.
  	  		rs1.next();
  	  		wbrojac = rs1.getInt(1);
  	  		rs1.close();
  	  		stmt_count.close();
  	  		
  	  		 Vector results = new Vector();
  	  		 Vector red  = null;
  	  		 int i = 0;
  	  		 
  	  		 
  			// Example: with 12 rows for the company and a filter matching 3, the loop adds 3 rows
  			// and breaks when the fourth next() returns false.
  			for(i=0;i<wbrojac;i++)
  			{
  				if(rs.next())
  				{
  					red = new Vector();
  					
  					// poduzece is selected but not copied; each row holds sifdok, nazdok, oj and
  					// nulirati as strings, in heading order.
  					red.add(rs.getString("sifdok"   ));
  					red.add(rs.getString("nazdok"   ));
  					red.add(rs.getString("oj"       ));
  					red.add(rs.getString("nulirati" ));
 
  		 			results.add(red);
    	       
  				}
  				else break;
  			}
  			
  			rs.close();
  			stmt_read.close();
            return results;

        
    	} // try
       catch(Exception sqle) 
       { 
       sqle.printStackTrace(); 
       System.out.println(sqle.getMessage()); 
       // Any exception is printed, and the caller receives null instead of a vector.
       return null;
       }    
        
    } // getFileStats

    //****************************************************************************
    public static void pomrefresh() {
		// Static counterpart of the refresh button. It needs a frame to have been constructed
		// first, because it uses jt and poruka.
		String [] par = {"","","","","","",""};
		
		par[0] = Mp12p01.w_poduzece;                   	// poduzece
		par[1] = Mp12p01.w_nivo;                     	// Nivo
		par[2] = Mp12p01.w_skladiste;                	// Skladiste
		par[3] = Mp12p01.w_trgovina;                 	// Trgovina
		par[4] = Mp12p01.w_godina;
		par[5] = Mp12p01.w_status;                              	// Status
		par[6] = Mp12p01.w_operater;                              	// Operater
		
		Vector pom = getFileStats();

		// Replacing the model makes JTable recreate its columns, so the widths and right-aligned
		// renderers are reapplied below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
	
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(485);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(120);

	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();       
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);             
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        
        
        Mp12p01.poruka.setForeground(Color.red);
        Mp12p01.poruka.setText(Fun.Convert(""));
      
    } // pomrefresh

    //****************************************************************************
	public static void main(String[] args)
	{

	    // args must hold at least seven entries; these assignments are outside the try, so a
	    // shorter array ends main with an exception before any window exists.
	    w_poduzece = args[0];
	    w_nivo     = args[1];
	    w_skladiste= args[2];
	    w_trgovina = args[3];
	    w_godina   = args[4];
	    w_status   = args[5];  
        w_operater = args[6];

		try
		{
	      
	    try {
			// A failure to load the settings is only printed; the lookups below still run.
			IniXml.IniXml();
	    }
		catch (Exception ep) { ep.printStackTrace(); }
	    
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    
		try {
			String databaseDriverName=dbDriver;
			// Loads and instantiates the driver class named in the settings, then asks
			// DriverManager for the shared connection. A failure is printed, and main still goes
			// on to build the frame.
			Class.forName(databaseDriverName).newInstance();   
	  		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	   
		    } // try
		catch(Exception sqle)   { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	
	  	// Built only after the connection attempt, because the constructor queries through con
	  	// straight away.
	  	Mp12p01 tf = new Mp12p01();
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			   try { 
			   	con.close();  //closing the connection 
			   } 
		    catch(Exception sqle) 
				{ 
				 sqle.printStackTrace(); 
			   System.out.println(sqle.getMessage()); 
				}      
			
		}
		}); 
 
		// Shown only after the table, buttons and listeners are all in place.
		tf.setVisible(true);
		 } // try
		catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // main



 }

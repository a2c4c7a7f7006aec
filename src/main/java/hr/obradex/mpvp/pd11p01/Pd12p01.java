/*
 * Shows a window that lists the from/to date pairs stored in table tpdv for one company, and
 * launches other screens for the chosen pair. The constructor copies seven positional arguments
 * into fields and reads settings from the configuration file. It then opens a JDBC connection,
 * fills the table through getFileStats and wires the buttons. Each action button packs the context
 * fields, the operator and the selected row's two displayed dates into a String array. That array
 * goes to another class's main, and some of those calls also get this frame. pomrefresh reruns the
 * query into the shared model, and the connection is closed when the window closes.
 */
package hr.obradex.mpvp.pd11p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd12p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * which gives ".../Pd12p01.pdf".
	 */
	public String w_prghelp      = "Pd12p01";
	public String helpDirectory  = "";
	/**
	 * Each of these settings is read from IniXml.opcije in the constructor and falls back to "N/A"
	 * when its key is absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf     = "";
	public String acrobatpath    = "";
	public String pdfDirectory   = "";
	public String dbDriver       = "";
	public String dbUrl          = "";
	public String dbUser         = "";
	public String dbPassword     = "";

	//deklaracije
	public Connection con;
	/**
	 * Row count from the count query in getFileStats; it caps how many rows are read and is
	 * overwritten on every refresh.
	 */
	public int          wbrojac=0; 

	/**
	 * Status line at the bottom: the buttons blank it after launching a screen, or show a prompt
	 * in red when no row is selected.
	 */
	protected JLabel      poruka;
	/**
	 * Context values taken from args[0] to args[5]; every button passes them on unchanged as
	 * par[0] to par[5].
	 */
	public String w_poduzece    = "0";
	public String w_nivo    = "0";
	public String w_skladiste    = "0";
	public String w_trgovina    = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
    /**
     * Taken from args[6]; the buttons place it in par[6] of the array they pass on.
     */
    public String w_operater  ="";
	
    public int dali_stari_obrazac = 0;
	
    /**
     * Holds this frame so the anonymous listeners, where this means the listener, can hand the
     * outer frame to the screens they open.
     */
    Pd12p01 f1;
    
    public JTable jt;
    /**
     * Not attached to jt until the first pomrefresh; the constructor builds the table straight
     * from vectors.
     */
    public DefaultTableModel _model=new DefaultTableModel();
    /**
     * Column headers; kept as a field because pomrefresh must pass them again to setDataVector.
     */
    public Vector vnames;

    /**
     * args must have at least seven elements, or the assignments below throw
     * ArrayIndexOutOfBoundsException before any window exists.
     */
    public Pd12p01 (String[] args) {
		super.setTitle("PDV obrazac");
		f1=this;
		setSize(425,500);
		Fun.center(this);
		w_poduzece      = args[0];
		w_nivo          = args[1];
		w_skladiste     = args[2];
		w_trgovina      = args[3];
		w_godina        = args[4];
		w_status        = args[5];
		w_operater      = args[6];

	    //initialization of variables from the configuration file 
	    try {IniXml.IniXml();} catch (Exception  ep) {ep.printStackTrace();}
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        //open database connection
		try {
			String databaseDriverName = dbDriver;   
			// Loading the driver class by name lets DriverManager find it for the URL in the next
			// line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }
		catch (Exception sqle) {
		 	sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // Rethrowing ends construction, so no frame exists without a connection; main catches
		    // this and prints "Error in main".
		    throw new RuntimeException(sqle);
		 }


        // This needs con to be open; if the connection failed above, construction has already
        // stopped.
        dali_stari_obrazac= Fun.GetChk(con,w_poduzece,"Pd01p01",2);
        

	    //end initialization of variables from the configuration file 
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			 	 // The empty catch hides close errors.
			 	 try { con.close();} catch (Exception e1) {};
			 }
		});

        // getFileStats filters on args[0], the same value as w_poduzece; it returns null if a
        // query fails.
        Vector stats = getFileStats(args[0]); 

        vnames= new Vector();
        vnames.add(Fun.Convert("Od datuma")); 
        vnames.add(Fun.Convert("Do datuma")); 
    
        
        
        jt = new JTable(stats, vnames);
    	// With auto-resize off the preferred widths of 150 below are kept, and a horizontal
    	// scrollbar appears if the columns overflow.
    	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	jt.setColumnSelectionAllowed(false);
    	JScrollPane jsp = new JScrollPane(jt);

    	
    	getContentPane().add(jsp, BorderLayout.CENTER);
    	getContentPane().setBounds(75,  90,  800,  800);



                    Font pomfont = new Font("Dialog", Font.BOLD, 15);
            jt.getTableHeader().setFont(pomfont);
            jt.getColumnModel().getColumn(0).setPreferredWidth(150);
            jt.getColumnModel().getColumn(1).setPreferredWidth(150);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // One right-aligned renderer is shared by both date columns.
    DefaultTableCellRenderer renderer =
    new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);

            TableColumn namecol1 = jt.getColumnModel().getColumn(0);
            namecol1.setCellRenderer(renderer);
    
            TableColumn namecol3 = jt.getColumnModel().getColumn(1);
            namecol3.setCellRenderer(renderer);
    

     
    
        // Each mnemonic lets the button be pressed with Alt plus its letter.
        JButton JB_dodavanje = new JButton("   Dodavanje   ");             JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak  = new JButton("     Ispravak    ");          JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi     = new JButton("     Brisanje     ");          JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa    = new JButton(Fun.Convert("     [tampa      "));        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_XML       = new JButton(Fun.Convert("         XML        "));        JB_XML.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi     = new JButton(Fun.Convert("        Tra`i        "));         JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres    = new JButton(Fun.Convert("      Osvije`i     "));        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help      = new JButton(Fun.Convert("      Pomo}      "));        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_kreiraj      = new JButton(Fun.Convert("       Kreiraj      "));        JB_kreiraj.setMnemonic(KeyEvent.VK_R);
      
        //akcije
        JB_dodavanje.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
    		     // Twelve empty strings (the trailing comma adds no element); only indexes 0 to 8
    		     // are filled, and par[6] ends up holding the operator.
    		     String[] par = {"","","","","","","","","","","","",};  
    		     par[0]=w_poduzece;
    		     par[1]=w_nivo;
    		     par[2]=w_skladiste;
    		     par[3]=w_trgovina;
    		     par[4]=w_godina;
    		     par[5]=w_status;
    		     par[6]="Pd12p01_1";
				try { 
                     par[6]=             w_operater;
                     par[7]="";
                     par[8]="";
                     // Opens the adding screen with no dates and a reference to this frame.
                     Pd12p01_2.main(par,f1);
                     
                       poruka.setForeground(Color.red);
   		               poruka.setText(Fun.Convert(" "));
                } catch(Exception ep) {ep.printStackTrace();}

		    }
                });
        
        
        JB_ispravak.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
            // getSelectedRow returns -1 when no row is selected, so the branch below shows a
            // prompt instead of opening the editor.
            int                   yk       = jt.getSelectedRow(); 
            String[] par = {"","","","","","","","","","","","","","","","",};  
    		     par[0]=w_poduzece;
    		     par[1]=w_nivo;
    		     par[2]=w_skladiste;
    		     par[3]=w_trgovina;
    		     par[4]=w_godina;
    		     par[5]=w_status;
    		     par[6]="Pd12p01_1";
    			try { 
    				if (yk > -1) {
    					     par[6]=             w_operater;
    					     // Passes the dates as displayed in dd.mm.yyyy form, not in the
    					     // database form.
    					     par[7]=jt.getValueAt(yk,0).toString();
    					     par[8]=jt.getValueAt(yk,1).toString();
    					     par[9]=" ";
    					     par[10]=" ";
    					     par[11]="0";
                             Pd12p01_1.main(par,f1);
    					    poruka.setForeground(Color.red);
    			    		poruka.setText(Fun.Convert(" "));
    			    	} else {
   			    		        poruka.setForeground(Color.red);
    			    		    poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
    			    	}
                    }    
    		     catch (Exception ep) {ep.printStackTrace();}
    			
    		}
		}); 
        
        

        JB_brisi.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
            int                   yk       = jt.getSelectedRow(); 
            String[] par = {"","","","","","","","","","","","","","","","",};  
    		     par[0]=w_poduzece;
    		     par[1]=w_nivo;
    		     par[2]=w_skladiste;
    		     par[3]=w_trgovina;
    		     par[4]=w_godina;
    		     par[5]=w_status;
    		     par[6]="Pd12p01";
    			try { 
    				if (yk > -1) {
   					     par[6]=             w_operater;
                         par[7]=jt.getValueAt(yk,0).toString();
                         par[8]=jt.getValueAt(yk,1).toString();
    					 par[9]=" ";
       					 par[10]=" ";
    					 par[11]="0";
    					// The delete screen gets the same array layout as the edit screen and also
    					// a reference to this frame.
    					Pd11p05.main(par,f1);
                       	poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert(" "));
    			    	} else {
			    			    poruka.setForeground(Color.red);
    			    		poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));
    			    	}
                    }    
    		     catch (Exception ep) {ep.printStackTrace();}
    			
    		}
		}); 
        
        JB_stampa.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
            int                   yk       = jt.getSelectedRow(); 
            String[] par = {"","","","","","","","","","","","","","","","",};  
    		     par[0]=w_poduzece;
    		     par[1]=w_nivo;
    		     par[2]=w_skladiste;
    		     par[3]=w_trgovina;
    		     par[4]=w_godina;
    		     par[5]=w_status;
    		     par[6]="Pd12p01";
    			try { 
    				if (yk > -1) {
   					     par[6]=             w_operater;
                         par[7]=jt.getValueAt(yk,0).toString();
                         par[8]=jt.getValueAt(yk,1).toString();
    					 par[9]=" ";
       					 par[10]=" ";
    					 par[11]="0";
    					// Printing and the XML export below receive only the array, without a
    					// frame reference.
    					Pd11p04_23.main(par);
                       	poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert(" "));
    			    	} else {
    			    		poruka.setForeground(Color.red);
    			    		poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));
    			    	}
                    }    
    		     catch (Exception ep) {ep.printStackTrace();}
    			
    		}
		}); 
        
        JB_XML.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
            int                   yk       = jt.getSelectedRow(); 
            String[] par = {"","","","","","","","","","","","","","","","",};  
    		     par[0]=w_poduzece;
    		     par[1]=w_nivo;
    		     par[2]=w_skladiste;
    		     par[3]=w_trgovina;
    		     par[4]=w_godina;
    		     par[5]=w_status;
    		     par[6]="Pd12p01";
    			try { 
    				if (yk > -1) {
   					     par[6]=             w_operater;
                         par[7]=jt.getValueAt(yk,0).toString();
                         par[8]=jt.getValueAt(yk,1).toString();
    					 par[9]=" ";
       					 par[10]=" ";
    					 par[11]="0";
    					Pd13p01.main(par);
                       	poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert(" "));
    			    	} else {
    			    		poruka.setForeground(Color.red);
    			    		poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za export"));
    			    	}
                    }    
    		     catch (Exception ep) {ep.printStackTrace();}
    			
    		}
		}); 
    
        
        
        JB_refres.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 

    			// Reruns both queries and replaces the table contents.
    			pomrefresh();
    		}
		}); 
        
        JB_help.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
				// One-element argument array holding the PDF path, handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};	
				try {
				    Fun.run(ppp);
				} catch(Exception e) { e.printStackTrace();}
	    		}
		}); 
        
        JB_kreiraj.addActionListener(new ActionListener() { 
    		public void actionPerformed(ActionEvent event) { 
    		     // Sixteen slots; par[7] and par[8] stay empty because creating a record needs no
    		     // selected row.
    		     String[] par = {"","","","","","","","","","","","","","","","",};  
    		     par[0]=w_poduzece;
    		     par[1]=w_nivo;
    		     par[2]=w_skladiste;
    		     par[3]=w_trgovina;
    		     par[4]=w_godina;
    		     par[5]=w_status;
    		     par[6]="Pd12p01";
				try { 
                     par[6]=             w_operater;
                     par[7]="";
                     par[8]="";
                     par[9]=" ";
   					 par[10]=" ";
					 par[11]="0";
                     Pd12p01_3.main(par,f1);
  		             poruka.setForeground(Color.red);
		             poruka.setText(Fun.Convert(" "));
                } catch(Exception ep) {ep.printStackTrace();}

		    }
                });
 
    
    
    
    
    
           
        // poruka is assigned only here, after the listeners that use it; those listeners run on
        // user events after the constructor has finished.
        poruka=new JLabel(" ");
        poruka.setHorizontalAlignment (JLabel.CENTER);
        poruka.setForeground(Color.red);
 		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 		JPanel p1 = new JPanel();
        p1.add(poruka,BorderLayout.CENTER);

        JPanel p = new JPanel();
  	    p.add(JB_dodavanje,BorderLayout.CENTER);
  	    p.add(JB_ispravak,BorderLayout.CENTER);
  	    p.add(JB_brisi,BorderLayout.CENTER);
  	    p.add(JB_stampa,BorderLayout.CENTER);
        p.add(JB_XML,BorderLayout.CENTER);
  	    p.add(JB_refres,BorderLayout.CENTER);
  	    p.add(JB_help,BorderLayout.CENTER);    
         p.add(JB_kreiraj,BorderLayout.CENTER); 
    
  	    BoxLayout leftBox = new BoxLayout(p, BoxLayout.Y_AXIS);
  	    // The BoxLayout replaces the panel's default layout, so the buttons stack vertically in
  	    // the order they were added.
  	    p.setLayout(leftBox);
  	    
        Container contentPane = getContentPane();
    	contentPane.add( p,BorderLayout.WEST);
        contentPane.add(p1,BorderLayout.SOUTH);
    	addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {}});

    	}  

	/**
	 * The parameter shadows the field of the same name, so the query uses whatever the caller
	 * passes.
	 */
	public Vector getFileStats(String w_poduzece) {
     try {
     // Fixed lower bound: only periods whose datumdo is after the cutoff date are listed.
     // Date.toString gives yyyy-mm-dd, which is placed in the SQL as a quoted literal.
     String where=" and datumdo > '"+Date.valueOf("2009-12-31")+"' ";
      
      // Orders the rows with the newest datumod first, and by datumdo ascending among rows that
      // share a datumod.
      String sql= 
      " select *   "+ 
      " from tpdv "+ 
      " where poduzece =         ? "+where+
      " order by poduzece,datumod desc "+
      ",datumdo ";
      
       // Uses the same filter as the list query, so wbrojac matches its row count when the table
       // does not change between the two queries.
       String sql_count= 
      "  select count(*) "+ 
      "  from tpdv "+ 
      "  where poduzece =         ? "+where;
      
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count= con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      ResultSet rs1= stmt_count.executeQuery();
      rs1.next();
      wbrojac=rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      
      int  i=0;
      Vector results = new Vector();
      Vector red= null;
      // Stops at wbrojac rows or when the result set runs out, whichever comes first; rows
      // inserted between the two queries are therefore not shown.
      for (i=0;i<wbrojac;i++){
          if(!rs.next()) {break;}
          red = new Vector(); 
          try {
        	    // Turns a yyyy-mm-dd value into dd.mm.yyyy: chars 0 to 3 give the year, 5 to 6 the
        	    // month and 8 onward the day. A null or short value throws here.
        	    String  ddd    =rs.getString("datumod");
        	    String  dday   =ddd.substring(8);
        	    String  dmonth =ddd.substring(5,7);
        	    String  dyear  =ddd.substring(0,4);
        	    String  novi_datum=dday+"."+dmonth+"."+dyear;
        	    red.add(novi_datum);
               ddd    =rs.getString("datumdo");
        	   dday   =ddd.substring(8);
        	   dmonth =ddd.substring(5,7);
        	   dyear  =ddd.substring(0,4);
        	   novi_datum=dday+"."+dmonth+"."+dyear;
             red.add(novi_datum);
              }
              catch (Exception sqlf) {
              // Placeholder text stands in for an unreadable date pair, so one bad row does not
              // stop the listing.
              red.add("  .  .    "); 
              red.add("  .  .    "); 
             }
          results.add(red);   
      }
      rs.close();
      stmt_read.close();
      return results;
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Any SQL error yields null instead of a partial list.
        return null;
     }
    }
      
    
        /**
         * Uses the connection opened by the constructor, so it can only run while the window is
         * open.
         */
        public void pomrefresh()  {
            Vector pom = getFileStats(w_poduzece);
            _model.setDataVector(pom, vnames);
            // setModel rebuilds the column model from the new model, dropping earlier widths and
            // renderers; that is why they are set again below.
            jt.setModel(_model);
            
            jt.getColumnModel().getColumn(0).setPreferredWidth(150);
            jt.getColumnModel().getColumn(1).setPreferredWidth(150);
    
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer =
    new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);

            TableColumn namecol1 = jt.getColumnModel().getColumn(0);
            namecol1.setCellRenderer(renderer);
    
            TableColumn namecol3 = jt.getColumnModel().getColumn(1);
            namecol3.setCellRenderer(renderer);
    
    
               
             poruka.setForeground(Color.red);
    		 poruka.setText(Fun.Convert(" "));
         }

	/**
	 * Builds and shows the frame; if construction fails, for example on the connection, the error
	 * is printed and no window appears.
	 */
	public static void main(String args[]) {
		try {
		      Pd12p01 tf = new Pd12p01(args);
		      tf.setVisible(true);
		} catch(Exception e) {
		    e.printStackTrace();
		    System.out.println ("Error in main");
		}
	}
}

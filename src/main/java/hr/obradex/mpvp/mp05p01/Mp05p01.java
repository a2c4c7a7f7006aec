/*
 * Shows every row of the tpoduzece table in a Swing window and offers buttons to add, edit,
 * delete, print, reload and open help. The constructor first reads options through IniXml and
 * opens the shared JDBC connection `con`, then fills the JTable through getFileStats. Each data
 * button builds the same seven-entry array for Autorizacija, whose last entry names the form to
 * open, and starts that form only when the check passes. Edit and delete also require the selected
 * row's first column to equal the caller's w_poduzece. Messages go to the `poruka` label, and
 * pomrefresh reloads the table through the same query.
 */
package hr.obradex.mpvp.mp05p01;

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
import java.sql.Statement;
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

public class Mp05p01 extends MyJFrame{
	public String w_prghelp="Mp05p01";
	public String helpDirectory="";
	public String databaseDirectory="";
    public String sNameOfPdf            ="";
    public String acrobatpath           ="";
    public String pdfDirectory          ="";
    public String dbDriver              ="";
    public String dbUrl                 ="";
    public String dbUser                ="";
    public String dbPassword            ="";
    public Connection con;
	/**
	 * Row count of tpoduzece from the last getFileStats call; it also caps how many result rows
	 * that method reads.
	 */
	public int wbrojac=0;
    protected JLabel poruka;
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
    /**
     * Holds this window so the anonymous listeners can pass it to the forms they open.
     */
    Mp05p01 f1;
    public JTable jt;
    /**
     * Separate from the model the JTable constructor creates; the first pomrefresh call switches
     * the table over to this one.
     */
    public DefaultTableModel _model = new DefaultTableModel ();
    /**
     * Header names shared by the first table build and every later refresh, so the columns keep
     * the same titles.
     */
    public Vector vnames;

    // Crtanje ekrana
    public Mp05p01(String[] args) {
        super.setTitle(Fun.Convert("Odr`avanje poduze}a"));
        f1= this;
        // The caller must pass at least seven arguments in this order; with fewer, the
        // ArrayIndexOutOfBoundsException reaches main's catch and no window is shown.
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
        //   Nalazim opcije
        try{
            try {
                // A failure here is only printed, so the lookups below still run and fall back to
                // the "N/A" default for any option not found.
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            try {
                String databaseDriverName           = dbDriver;
                // Loads the configured driver class by reflection before DriverManager is asked
                // for a connection; if either step fails, the error is printed and `con` stays
                // unset.
                Class.forName(databaseDriverName).newInstance();
                con     = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        //   Opcije nadjene
        setSize(800,530);
        // close the database connection when the window is closed
        addWindowListener(new WindowAdapter()
            { public void windowClosing(WindowEvent _windowevt)
                { try {con.close(); } catch (Exception e) { } }} ); 
        
       	// This must run after the connection is opened above, because it reads through `con`.
       	Vector stats = getFileStats();
    	vnames   = new Vector();
    	vnames.add(Fun.Convert("[ifra pod."));
    	vnames.add(Fun.Convert("Godina    "));
    	vnames.add(Fun.Convert("Naziv poduze}a "));
    	vnames.add(Fun.Convert("Status"));
    	jt = new JTable(stats,vnames);
        // With auto-resize off, the preferred widths set below are used as given: 80+80+545+80 =
        // 785 pixels, which fits inside the 800-pixel frame.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
    	JScrollPane jsp = new JScrollPane(jt);
    	getContentPane().add(jsp,BorderLayout.CENTER);
    		
        getContentPane().setBounds(75,90,800,800);
        Font pomfont=new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(545);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
 
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    // One right-aligned renderer is shared by columns 0, 1 and 3; the name column keeps the
	    // default alignment.
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer);
        
        // setting up buttons
        final JButton JB_dodavanje = new JButton( "Dodavanje" );
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        final JButton JB_ispravak  = new JButton( "Ispravak" );
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        final JButton JB_brisi     = new JButton( "Brisanje" );
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        final JButton JB_stampa    = new JButton( Fun.Convert("[tampa") );
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        final JButton JB_refres    = new JButton( Fun.Convert("Osvije`i")  );
        JB_refres.setMnemonic(KeyEvent.VK_O);
        final JButton JB_help      = new JButton( Fun.Convert("Pomo}")  );
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Every button checks authorization with the same array: the six context values
                // from the constructor plus, in slot 6, the name of the form being opened.
                String[] par={"","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp05p01_1";
                if (Autorizacija.Autorizacija(par)) {
                    try{ 
                        String[] wparm={""};
                        wparm[0]=w_poduzece;
                        Mp05p01_1 my=new Mp05p01_1(wparm,f1);
                        // The new form gets the company code and this window.
                        my.main(wparm,f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } 
                    catch(Exception ep) {
                        ep.printStackTrace();
                    }
                }
                else {
                    Fun.ErrDialog(null,"Niste autorizirani!");
                }
            }
        }
        );
        
        JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Read before the authorization check; -1 means no row is selected and leads to
            	// the prompt message below.
            	int yk=jt.getSelectedRow();
            	String[] par={"","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp05p01_2";
                if (Autorizacija.Autorizacija(par)) {
            	    try{
            		   if (yk>-1) {
            	         // Column 0 and w_poduzece are compared as integers, so "05" and "5" count
            	         // as the same company; a non-numeric value throws NumberFormatException,
            	         // which the catch below only prints.
            	         int pod_1=Integer.parseInt(jt.getValueAt(yk,0).toString());
            	         int pod_2=Integer.parseInt(w_poduzece);
        	             if (pod_1!=pod_2) {
    	             		 poruka.setForeground(Color.red);
    	                     poruka.setText(Fun.Convert("Nedozvoljena operacija! - Poduze}e van ovla{tenja !!"));
                		}
        	             else {
        	                // Slot 0 holds the row's column 0, slot 1 its column 1 and slot 2 the
        	                // caller's company code; slot 3 stays empty.
        	                String[] wparm={"","","",""};
        	                wparm[0]=jt.getValueAt(yk,0).toString();
        	                wparm[1]=jt.getValueAt(yk,1).toString();
        	                wparm[2]=w_poduzece;
        	                Mp05p01_2.main(wparm,f1);
    	             	    poruka.setForeground(Color.red);
    	                    poruka.setText(Fun.Convert(""));
        	             }
            	       }
            		   else {
    	             		  poruka.setForeground(Color.red);
    	                     poruka.setText(Fun.Convert("Selektiraj poduze}e za ispravak"));
            	       }
            		} 
            		catch(Exception ep) {
                        ep.printStackTrace();
                    }
                }
                else {
                    Fun.ErrDialog(null,"Niste autorizirani!");
                }
            }
        }
        );

        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int yk=jt.getSelectedRow();
                String[] par={"","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp05p01_3";
                if (Autorizacija.Autorizacija(par)) {
                    try{ 
            		   if (yk>-1) {
            	         // Same ownership rule as for editing: for example, with w_poduzece "5",
            	         // only rows whose first column parses to 5 can be deleted.
            	         int pod_1=Integer.parseInt(jt.getValueAt(yk,0).toString());
            	         int pod_2=Integer.parseInt(w_poduzece);
        	             if (pod_1!=pod_2) {
        	             	 poruka.setForeground(Color.red);
    	                     poruka.setText(Fun.Convert("Nedozvoljena operacija! - Poduze}e van ovla{tenja !!"));
                		 }
        	             else {
        	                 String[] wparm={"","",""};
        	                 wparm[0]=jt.getValueAt(yk,0).toString();
        	                 wparm[1]=jt.getValueAt(yk,1).toString();
        	                 wparm[2]=w_poduzece;
        	                 Mp05p01_3.main(wparm,f1);
    	             	     poruka.setForeground(Color.red);
    	                     poruka.setText(Fun.Convert(""));
        	             }
        	       }
        		   else {
	             		  poruka.setForeground(Color.red);
	                      poruka.setText(Fun.Convert("Selektiraj poduze}e brisanje"));
            	   }
                } 
                catch(Exception ep) {
                    ep.printStackTrace();
                }
            }
            else {
                Fun.ErrDialog(null,"Niste autorizirani!");
            }
            }
        }
        );
        
        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	String[] par={"","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp05p01_5";
                if (Autorizacija.Autorizacija(par)) {
                    try{ 
                      String[] wparm={""};
                      wparm[0]=w_poduzece;
                      Mp05p01_5 myprg =new Mp05p01_5();
                      // The print form receives the authorization array itself, so its last entry
                      // is the form name rather than a company code.
                      myprg.main(par);
    		          poruka.setForeground(Color.red);
    	              poruka.setText(Fun.Convert(""));
            		} 
            		catch(Exception ep) {
                        ep.printStackTrace();
                    }
                }
                else {
                    Fun.ErrDialog(null,"Niste autorizirani!");
                }
            }
        }
        );

        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Reloads from the database and also clears any message shown in `poruka`.
            	pomrefresh();
            }
        }
        );

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
        	    // If helpDirectory was not configured, this path becomes "N/A/Mp05p01.pdf".
        	    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        	    try{
                	Fun.run(ppp);
                }
        	    catch(Exception e){
            		e.printStackTrace();
            	}
            }
        }
        );
        
        // poruka
        poruka= new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
        JPanel p1=new JPanel();
        p1.add(poruka,BorderLayout.CENTER);
        // creating a panel to hold the buttons
        JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak,  BorderLayout.CENTER);
        p.add(JB_brisi,     BorderLayout.CENTER);
        p.add(JB_stampa,    BorderLayout.CENTER);
        p.add(JB_refres,    BorderLayout.CENTER);
        p.add(JB_help,      BorderLayout.CENTER);
        // add the components to the frame
        Container contentPane = getContentPane();
        // Adding the scroll pane again moves it from CENTER to NORTH, because a component can sit
        // in only one place of its container; the message panel then takes CENTER.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1,  BorderLayout.CENTER);
        contentPane.add(p,   BorderLayout.SOUTH);
        Fun.center(this);
    }

    /* Reads all rows of tpoduzece as table rows:
    sifra, godina, naziv, status 
    */
    public Vector getFileStats() 
    {  try{ 
          // Sorts by the first column ascending and, within it, by the second column descending.
          String sql              = "select *   from tpoduzece order by 1,2 desc";
          String sql_count        = "select count(*) from tpoduzece";
          Statement stmt_read  =  con.createStatement(); 
          java.sql.ResultSet rs= stmt_read.executeQuery(sql);
          Statement stmt_count    =  con.createStatement(); 
          java.sql.ResultSet rs1= stmt_count.executeQuery(sql_count);
          // A COUNT(*) query always returns exactly one row, so a single next() reaches the count.
          rs1.next();
          wbrojac			  = rs1.getInt(1);
          rs1.close();
          stmt_count.close();
          Vector results = new Vector(); // used to feed the table 
          Vector red=null;
          int i=0; // counter
          // Stops at whichever comes first: the counted number of rows or the end of the result
          // set.
          for (i = 0; i < wbrojac; ++i) {
        	if (!rs.next())
            	break;
            	red=new Vector();
            	// Each row keeps the first four columns as strings, in header order: code, year,
            	// name, status.
            	red.add(rs.getString(1));
            	red.add(rs.getString(2));
            	red.add(rs.getString(3));
            	red.add(rs.getString(4));
            	results.add(red);
        	}
          rs.close();
          stmt_read.close();
          return results;                  
       } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // Any SQL error ends here and gives null instead of a row vector.
           return null; 
       }                
}
    /**
     * Runs the same query as the first table build and puts the rows into `_model`.
     */
    public void pomrefresh() {
		Vector pom=getFileStats();
        // Replacing the data vector rebuilds the table's columns, which drops the earlier widths
        // and renderers, so they are set again below.
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
 	    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
 	    jt.getColumnModel().getColumn(2).setPreferredWidth(545);
 	    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer);
        poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(""));
    }

    /**
     * Entry point; any exception while building the window is printed and the window is never
     * shown.
     */
    public static void main(String[] args) {
      try{	
          Mp05p01 tf = new Mp05p01(args);
          tf.setVisible(true);
      }
      catch(Exception e){
         e.printStackTrace();
         System.out.println("Error in main");
        } 
    }
}

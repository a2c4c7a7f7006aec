/*
 * Shows a Swing frame listing the sifrad and nazrad columns of i_tradovi for one company, read
 * over a single JDBC connection whose driver, URL and credentials come from IniXml options. The
 * constructor stores seven context arguments, connects, fills the table through getFileStats and
 * builds a button row. The add, edit, delete and print buttons first pass the context plus a
 * program name to Autorizacija and only then open In02p01_1, In02p01_2, In02p01_3 or In02p01_5.
 * The refresh button and pomrefresh rerun the same query into the shared _model, and closing the
 * window closes con.
 */
package hr.obradex.in.in02p01;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public  class In02p01 extends MyJFrame {
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "In02p01";
	
	/**
	 * The directory, path and database fields below are read from IniXml options in the
	 * constructor, and each falls back to "N/A" when its key is missing.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened once in the constructor and used by every getFileStats call; it stays null if the
	 * connection fails.
	 */
	public Connection con;

   /**
    * Number of rows reported by the count query
    */
   int wbrojac = 0;
   
   /**
    * Label where status messages are displayed
    */
   protected JLabel poruka;
   
   /**
    * Global where string
    */
   public String sql_where = "";


  /**
   * Context values that default to "0" (w_operater to empty) and are replaced by args[0] to
   * args[6]; they are forwarded to Autorizacija and to the child programs.
   */
  public String w_poduzece ="0"; 
  public String w_nivo ="0"; 
  public String w_skladiste ="0"; 
  public String w_trgovina ="0";
  public String w_godina ="0";
  public String w_status ="0";
  public String w_operater ="";
  
  /**
   * Points at this frame so the anonymous listeners can hand it to the child programs.
   */
  In02p01 f1;
  JTable jt; Vector vnames;
  /**
   * Starts empty; the first table is built straight from a Vector, so this model is attached only
   * on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();
  
  
   /**
    * args must hold at least seven elements; with fewer, the reads below throw before any
    * component is built.
    */
   public In02p01(String[] args) {   
      super.setTitle( Fun.Convert("Odr`avanje vrsta radova"));
      f1=this;
      setLocation(110, 100);
      setSize(800, 540);     
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      

	  
	  try {

			try {
				// A failure to load the options is only printed; the option reads below still run.
				IniXml.IniXml();             
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl  = IniXml.opcije.get("dbUrl", "N/A");			
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			  
	    	// A driver or connection failure is printed and shown in an error dialog; the frame
	    	// still opens with con left null, and every later query fails inside its own catch.
	    	try {
				String databaseDriverName = dbDriver;
				// Loading the driver class lets DriverManager find it for the URL on the next
				// line.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
				Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka: " + sqle.getMessage());
			}
			
			f1.addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try{
						con.close();
					} catch (Exception ignore) {	
					}
				}
			});
		} catch (Exception e)
		{   e.printStackTrace();
			System.out.println("Error in main");
		}  
	    
      // Trimmed before the first getFileStats call, so the query binds the company value without
      // surrounding spaces.
      w_poduzece = args[0].trim();
      
      this.addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try{
            con.close();
          } catch (Exception ignore) {}
        }
      });
      
      // Each row is a two-element Vector (code, name), matching the two headers in vnames.
      Vector stats = getFileStats();
      vnames = new Vector();
      vnames.add(Fun.Convert("[ifra "));
      vnames.add(Fun.Convert("Naziv radova"));
      jt = new JTable(stats, vnames);
      // With auto-resize off the preferred widths 100 and 685 are kept, 785 pixels in all, inside
      // the 800-pixel frame.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75,90,800, 800);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(685);
      // Right-aligns the code column only; the name column keeps the default renderer.
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(JLabel.RIGHT);
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);
      
      // *********************  Make the Buttons *********************************
      
      JButton JB_dodavanje = new JButton("Dodavanje");
      // Each mnemonic lets Alt plus the letter press the button.
      JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton JB_ispravak = new JButton("Ispravak");
      JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_brisi = new JButton("Brisanje"); 
      JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
      JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help = new JButton( Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H);
      
      JB_dodavanje.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent event ) { 
    	  
    	  // Indices 0 to 5 carry the context and index 6 the program name checked by Autorizacija;
    	  // index 6 is then overwritten with the operator before the child program is opened.
    	  String [] par = {"", "", "", "","","","" };
          par[0] = w_poduzece;  
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "In02p01_1";
          
          if (Autorizacija.Autorizacija(par)){
        	  try {
        		  par[6] = w_operater;
        		  In02p01_1.main(par, f1);
        		  poruka.setForeground(Color.red);
        		  poruka.setText(Fun.Convert(""));
        	  } catch (Exception ep) {
        		  ep.printStackTrace();
        	  }
          }	
          else Fun.ErrDialog(null, "Niste autorizirani!");
          
   	  	}
      });
      
      JB_ispravak.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
          int yk;
          // getSelectedRow returns -1 when no row is selected, which the check below turns into a
          // status message.
          yk= jt.getSelectedRow ();
          
          String [] par = {"", "", "", "","","","", "" };
          par[0] = w_poduzece;  
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "In02p01_2";
          if (Autorizacija.Autorizacija(par)){
          try {
            if(yk > -1) {
	          par[6] = w_operater;
	          // Passes the selected row's column 0 value, the code, as a string in index 7; with
	          // no sorter on the table the view row equals the model row.
	          par[7] = jt.getValueAt ( yk,0 ).toString ();
	          In02p01_2.main(par, f1);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert(""));
	        }					
	        else {
	  		  poruka.setForeground(Color.red);
	  		  poruka.setText(Fun.Convert("Selektiraj vrstu radova za ispravak"));
	        }
      	  } catch (Exception ep) {
            ep.printStackTrace();
          }
           
          }	
          else Fun.ErrDialog(null, "Niste autorizirani!");
          
      }
      });

      JB_brisi.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
          int yk;
          yk= jt.getSelectedRow ();
          // Ten slots, of which indices 8 and 9 stay empty strings.
          String [] par = {"", "", "", "","","","", "", "", "" };
          par[0] = w_poduzece;  
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "In02p01_3";
          if (Autorizacija.Autorizacija(par)){ 
          try {
            if(yk > -1) {
	          par[6] = w_operater;
	          par[7] = jt.getValueAt ( yk,0 ).toString ();
	          In02p01_3.main(par, f1);
	          poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert(""));
	        }					
	        else {
	  		  poruka.setForeground(Color.red);
	  		  poruka.setText(Fun.Convert("Selektiraj vrstu radova za brisanje"));
	        }
      	  } catch (Exception ep) {
            ep.printStackTrace();
          }	
          }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          
      }
      });
      
      JB_stampa.addActionListener( new ActionListener() {
          public void actionPerformed( ActionEvent event ) {
            String [] par = {"", "", "", "","","","" };
            par[0] = w_poduzece;  
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "In02p01_5";
            if (Autorizacija.Autorizacija(par)){ 
            try {
              // Unlike the add, edit and delete buttons, index 6 is not replaced with the
              // operator, so In02p01_5 receives the program name in that slot.
              In02p01_5 myprg = new In02p01_5();
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else Fun.ErrDialog(null, "Niste autorizirani!");
          
          }
      });
      
      JB_refres.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent event ) {
		  String [] par = {"", "", "", "","","","" };
		  par[0] = w_poduzece;  
		  par[1] = w_nivo;
		  par[2] = w_skladiste;
		  par[3] = w_trgovina;
		  par[4] = w_godina;
		  par[5] = w_status;
		  par[6] = w_operater;

		  // setModel rebuilds the columns, which is why the widths and the right-aligned renderer
		  // are set again right after it.
		  Vector pom = getFileStats();
		  _model.setDataVector(pom, vnames);
		  jt.setModel(_model);
		  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(685);
		  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		  TableColumn namecol = jt.getColumnModel().getColumn(0);
		  namecol.setCellRenderer(renderer_right);
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert(""));
       }
      });
      
      JB_help.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent event ) {
        String[] ppp =new String[1];
  	    // For a helpDirectory of /opt/help this gives /opt/help/In02p01.pdf, passed to Fun.run as
  	    // a one-element array.
  	    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
  	    try {
  	  	  Fun.run(ppp);
  	    } catch(Exception e) {
  		    e.printStackTrace();
  		  }
        }
      });


    // Created after the listeners above are registered; they read poruka only when clicked, by
    // which time it is set.
    poruka = new JLabel( " " );        
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));
    JPanel p1 =new JPanel();
    p1.add( poruka, BorderLayout.CENTER );       
    // A JPanel uses FlowLayout by default, so the six buttons line up in add order and the
    // BorderLayout constraints have no effect.
    JPanel p = new JPanel(); 
    p.add(JB_dodavanje,  BorderLayout.CENTER);p.add(JB_ispravak,   BorderLayout.CENTER);
    p.add(JB_brisi,   BorderLayout.CENTER); p.add(JB_stampa,  BorderLayout.CENTER);
    p.add(JB_refres,  BorderLayout.CENTER);p.add(JB_help,   BorderLayout.CENTER); 

      Container contentPane = getContentPane();
      // jsp already sits in CENTER; adding it again moves it to NORTH, and the CENTER slot then
      // takes the message panel p1.
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p, BorderLayout.SOUTH);
      Fun.center(this);
    }
    

/**
 * Runs a count query and then reads at most that many rows from the data query, returning a Vector
 * of two-string rows; any exception, including con being null, is printed and null is returned.
 */
public Vector getFileStats(){
  try
  {  
    // order by 1,2 sorts by sifrad and then nazrad.
    String sql =   "select  sifrad, nazrad"+
                 " from i_tradovi"+
                 " where  poduzece = ?"+
                 " order by 1,2";
    String sql_count =   "select count(*) from i_tradovi "+
                 " where  poduzece = ?";
	  
    PreparedStatement stmt_read=con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    // The data result set stays open while the count query runs on the same connection.
    ResultSet rs=stmt_read.executeQuery();
    PreparedStatement stmt_count=con.prepareStatement(sql_count);
    stmt_count.setString(1, w_poduzece);
	   
	ResultSet rs1=stmt_count.executeQuery();
	// count(*) always yields exactly one row, so next() is not checked.
	rs1.next();
	wbrojac = rs1.getInt(1);
	rs1.close();
	stmt_count.close();

    Vector results = new Vector();
    Vector red = null;
    // The loop stops at the count or at the end of rs, whichever comes first: with a count of 3
    // and 5 rows returned, only 3 are read.
    for (int i=0;(i<wbrojac && rs.next()); i++)
    {
      red = new Vector();
      red.add(Fun.myGetString(rs,"sifrad"));
      red.add(Fun.myGetString(rs,"nazrad"));
      results.add(red);

    }
    rs.close();
    stmt_read.close();
    return results;
  }
  catch( Exception sqle )
  {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
    return null; 
  } 
}


    /**
     * Same reload as the refresh button, made public so code outside this frame can trigger it.
     */
    public void pomrefresh() {  
	     String [] par = {"", "", "", "","","","" };
		  par[0] = w_poduzece;  
		  par[1] = w_nivo;
		  par[2] = w_skladiste;
		  par[3] = w_trgovina;
		  par[4] = w_godina;
		  par[5] = w_status;
		  par[6] = w_operater;  
		
  	     Vector pom = getFileStats();
		 _model.setDataVector(pom, vnames);
		 jt.setModel(_model);
		 jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		 jt.getColumnModel().getColumn(1).setPreferredWidth(685);
		 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		 renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		 TableColumn namecol = jt.getColumnModel().getColumn(0);
		 namecol.setCellRenderer(renderer_right);
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert(""));
		
      } 
      
      /**
       * Passes the command-line arguments straight to the constructor and shows the frame only if
       * construction succeeds; any exception is printed instead.
       */
      public static void main(String[] args)   
          { 
      	    try
      	    {	
      	      In02p01 tf =new In02p01(args);
              tf.setVisible(true);
      	    }
      	    catch (Exception e)
      	    {   e.printStackTrace();
      	        System.out.println("Error in main");
      	    }
          }
}

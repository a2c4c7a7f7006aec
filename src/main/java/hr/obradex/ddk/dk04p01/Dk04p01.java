/*
 * Builds a Swing window that reads every row of table tmatpriz over JDBC and shows it in a
 * two-column table, with buttons that open other windows to add, edit, delete or print rows, plus
 * refresh and help. The constructor stores the seven context values from args, reads settings
 * through IniXml, opens the shared connection con and fills the table from getFileStats. The add,
 * edit, delete and print buttons first pass a par array, with the target window name in par[6], to
 * Autorizacija.Autorizacija, and open their window only when it returns true. pomrefresh re-reads
 * the rows through the same connection and installs them in _model.
 */
package hr.obradex.ddk.dk04p01;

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
import java.sql.ResultSet;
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

/**
 * Holds the frame, its settings and its context values; f1 refers to this frame so that the
 * listeners can pass it to the windows they open.
 */
public class Dk04p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button joins it with helpDirectory.
	 */
	public String w_prghelp = "Dk04p01";//pomoc
	public String helpDirectory="";//pomoc
	public String databaseDirectory="";//baza
	public String sNameOfPdf="";//pomoc
	public String acrobatpath="";
	public String pdfDirectory="";//pdf
  	/**
  	 * The four database settings are read in the constructor, with "N/A" given as the default
  	 * argument, and are used once to open con.
  	 */
  	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in the constructor and used by getFileStats; it stays null if the driver or
	 * connection step throws.
	 */
	public Connection con;
	/**
	 * Row count from the count query, used as the upper bound of the read loop.
	 */
	int wbrojac=0;
	/**
	 * Status line; it is assigned near the end of the constructor, before the window can be shown,
	 * so the listeners find it set.
	 */
	protected JLabel	poruka;
	public String sql_where = "";
    /**
     * Context values taken from args[0]..args[6]; the buttons forward them to Autorizacija and to
     * the windows they open.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    Dk04p01 f1;
	JTable   jt;
	Vector vnames;
	/**
	 * Used only by pomrefresh; the first table is built directly from vectors and does not use it.
	 */
	DefaultTableModel _model = new DefaultTableModel();		
	
	/**
	 * Needs at least seven arguments, because it reads args[0] through args[6] with no length
	 * check.
	 */
	public Dk04p01(String[] args){
		super.setTitle("Konfiguracija priznanja");
	    f1 = this;
	    this.setLocation(110,100);
		this.setSize(800,530);
	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];
	    try{
		    try {
		        // A failure here is only printed; the settings below are still read.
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
			      String databaseDriverName = dbDriver;
			      // Loads the driver class by reflection before DriverManager is asked for a
			      // connection.
			      Class.forName(databaseDriverName).newInstance();
			      con 
			      =DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
	      	}
	      	f1.addWindowListener(new WindowAdapter(){
	        	public void windowClosing(WindowEvent e){
	        	// Any exception from closing, including a null con, is discarded so the window
	        	// still closes.
	        	try{con.close();}catch(Exception e1){}
	        	}
	      	});
		}
	    catch (Exception e){
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	    }
	    // Only the first argument is trimmed; the other six are kept as passed.
	    this.w_poduzece = args[0].trim();
	    this.addWindowListener(new WindowAdapter(){
	        public void windowClosing(WindowEvent e){
	        	try{con.close();}catch(Exception e1){}
	        }
	    });
		
	    Vector stats = getFileStats();
	    vnames = new Vector();
	    vnames.add("Spol");
	    vnames.add("Broj davanja");
	    
	    jt = new JTable(stats, vnames);
	    // With auto-resize off, the preferred widths set below (80 and 120) are kept, and the
	    // scroll pane scrolls sideways if needed.
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp = new JScrollPane(jt);
	    getContentPane().add(jsp, BorderLayout.CENTER);
	    getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
	    jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
	    // Column 0 holds text and is left-aligned; column 1 holds the Integer count and is
	    // right-aligned.
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol0= jt.getColumnModel().getColumn(0); 
		namecol0.setCellRenderer(renderer_left);
		TableColumn namecol= jt.getColumnModel().getColumn(1); 
		namecol.setCellRenderer(renderer_right);
	                                                       
	    JButton JB_dodavanje = new JButton( "Dodavanje" );
	    JB_dodavanje.setMnemonic( KeyEvent.VK_D );
	    JButton JB_ispravak = new JButton( "Ispravak" );
	    JB_ispravak.setMnemonic( KeyEvent.VK_I );
	    JButton JB_brisi = new JButton( "Brisanje" );
	    JB_brisi.setMnemonic( KeyEvent.VK_B );
	    JButton JB_stampa = new JButton( Fun.Convert("[tampa") );
	    JB_stampa.setMnemonic( KeyEvent.VK_P );
	    JButton JB_refres = new JButton( Fun.Convert("Osvije`i") );
	    JB_refres.setMnemonic( KeyEvent.VK_O );
	    JButton JB_help = new JButton( Fun.Convert("Pomo}") );
	    JB_help.setMnemonic( KeyEvent.VK_H );
	    
	    JB_dodavanje.addActionListener(
	    new ActionListener(){
	        public void actionPerformed( ActionEvent A ){
	            // Slots 0-5 carry the context, and slot 6 names the window that Autorizacija
	            // checks.
	            String[] par = {"","","","","","",""};
	            par[0] = w_poduzece;              // poduzece
	            par[1] = w_nivo;                  // nivo
	            par[2] = w_skladiste;             // skladiste
	            par[3] = w_trgovina;              // trgovina
	            par[4] = w_godina;                // godina
	            par[5] = w_status;                // status
	            par[6] = "Dk04p01_1";             // prozor
	            if ( Autorizacija.Autorizacija(par) ) {
		            try {
			            // After a successful check, slot 6 is reused for the operator before
			            // Dk04p01_1 is opened with this frame as its parent.
			            par[6] = w_operater;
		            	Dk04p01_1.main(par,f1);
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(""));
		            }
		            catch (Exception ep){
		            	ep.printStackTrace();
		            }
	            }
	            else {
		            Fun.ErrDialog(null, "Niste autorizirani!");
	            }
	        }
	    });
	    
	    JB_ispravak.addActionListener(
	    new ActionListener(){
	        public void actionPerformed( ActionEvent A ){
	            // getSelectedRow returns -1 when no row is selected; this is tested only after
	            // authorization succeeds.
	            int yk = jt.getSelectedRow();
	            // Ten slots: 7 and 8 carry the selected row's two cells as strings, and slot 9
	            // stays empty.
	            String[] par = {"","","","","","","","","",""};
	            par[0] = w_poduzece;              // poduzece
	            par[1] = w_nivo;                  // nivo
	            par[2] = w_skladiste;             // skladiste
	            par[3] = w_trgovina;              // trgovina
	            par[4] = w_godina;                // godina
	            par[5] = w_status;                // status
	            par[6] = "Dk04p01_2";             // prozor
	            if ( Autorizacija.Autorizacija(par) ) {
		            try {
		            	if (yk > -1) {
				            par[6] = w_operater;
		            		// Reads from view row yk; no sorter is set, so view and model rows
		            		// match.
		            		par[7] = jt.getValueAt(yk, 0).toString();
				            par[8] = jt.getValueAt(yk, 1).toString();
		            		Dk04p01_2.main(par,f1);
					        poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(""));
						}
			        	else {
					        poruka.setForeground(Color.red);
				            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
			        	}
		            }
		            catch (Exception ep){
		            	ep.printStackTrace();
		            }

	            }
	            else {
		            Fun.ErrDialog(null, "Niste autorizirani!");
	            }
	        }
	    });
	    
	    JB_brisi.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent A ) {
	            int yk = jt.getSelectedRow();
	            // Same layout as the edit button: the selected row's cells go in slots 7 and 8 for
	            // Dk04p01_3.
	            String[] par = {"","","","","","","","","",""};
	            par[0] = w_poduzece;              // poduzece
	            par[1] = w_nivo;                  // nivo
	            par[2] = w_skladiste;             // skladiste
	            par[3] = w_trgovina;              // trgovina
	            par[4] = w_godina;                // godina
	            par[5] = w_status;                // status
	            par[6] = "Dk04p01_3";             // prozor
	            if ( Autorizacija.Autorizacija(par) ) {
		            try {
			            if (yk > -1) {
				            par[6] = w_operater;
				            par[7] = jt.getValueAt(yk, 0).toString();
				            par[8] = jt.getValueAt(yk, 1).toString();
				            Dk04p01_3.main(par,f1);
					        poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(""));
			            }
				        else {
					        poruka.setForeground(Color.red);
				            poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
				        }
		            }
		            catch (Exception ep){
		            	ep.printStackTrace();
		            }
	            }
	            else {
		            Fun.ErrDialog(null, "Niste autorizirani!");
	            }
	        }
	    } );
	    
	    JB_stampa.addActionListener(
	    new ActionListener(){
	        public void actionPerformed( ActionEvent A ){
	            String[] par = {"","","","","","",""};
	            par[0] = w_poduzece;              // poduzece
	            par[1] = w_nivo;                  // nivo
	            par[2] = w_skladiste;             // skladiste
	            par[3] = w_trgovina;              // trgovina
	            par[4] = w_godina;                // godina
	            par[5] = w_status;                // status
	            par[6] = "Dk04p01_5";             // prozor
	            if ( Autorizacija.Autorizacija(par) ) {
		            try {
		            	// Unlike the other buttons, this one keeps the window name in par[6]
		            	// instead of the operator, and calls main through a new instance.
		            	Dk04p01_5 myprg = new Dk04p01_5();
		            	myprg.main(par);
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(""));
		            }
		            catch (Exception ep){
		            	ep.printStackTrace();
		            }
	            }
	            else {
		            Fun.ErrDialog(null, "Niste autorizirani!");
	            }
	        }
	    });
	     
	    JB_refres.addActionListener(
	    new ActionListener(){
	        public void actionPerformed( ActionEvent A ){
	    	    // Reloads the table on request; Dk04p01_1, Dk04p01_2 and Dk04p01_3 receive f1 and
	    	    // may use it to call this method.
	    	    pomrefresh();
	        }
	    });
	     
	    JB_help.addActionListener(
	    new ActionListener(){
	        public void actionPerformed( ActionEvent A ){
			    // For example, a helpDirectory of "/help" gives "/help/Dk04p01.pdf", which is
			    // passed to Fun.run as a one-element array.
			    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run( ppp );
				} 
				catch (Exception  e) {
			    	e.printStackTrace();
				}
	        }
	    });
	    
	    poruka = new JLabel( " " );
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
	    JPanel p1 = new JPanel();
	    // JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect here and
	    // in panel p; components are laid out in a row.
	    p1.add(poruka,BorderLayout.CENTER);
	    
	    JPanel p = new JPanel();
	    p.add( JB_dodavanje, BorderLayout.CENTER );
	    p.add( JB_ispravak,  BorderLayout.CENTER );
	    p.add( JB_brisi,     BorderLayout.CENTER );
	    p.add( JB_stampa,    BorderLayout.CENTER );
	    p.add( JB_refres,    BorderLayout.CENTER );
	    p.add( JB_help,      BorderLayout.CENTER );
	    Container contentPane = getContentPane();
	    // jsp was added with CENTER earlier; adding it again with NORTH moves it, leaving CENTER
	    // for the status panel.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1,  BorderLayout.CENTER);
	    contentPane.add(p,   BorderLayout.SOUTH);
	    //Show the window at the center of the screen
		Fun.center(this);
	}
  
  /**
   * Counts the rows first, then reads them ordered by the first two columns, and returns one
   * two-element vector per row: spol as a String and broj as an Integer. The loop stops at the
   * count or at the end of the result set, whichever comes first; for example, a count of 3 with 3
   * rows gives 3 vectors. Any exception is printed and the method returns null.
   */
  public Vector getFileStats() {
    try {
	      String sql = "select * from tmatpriz "+
	      		     " order by 1,2";
	      String sql_count = "select count(*) from tmatpriz";
	      Statement stmt_read = con.createStatement();
	      java.sql.ResultSet rs = stmt_read.executeQuery(sql);

	      Statement stmt_count = con.createStatement();
	      java.sql.ResultSet rs1 = stmt_count.executeQuery(sql_count);
	      // A count query returns exactly one row, so one call to next() reaches it.
	      rs1.next();
	      wbrojac = rs1.getInt(1);
	      rs1.close();
	      stmt_count.close();
	      
	      Vector results = new Vector();
	      Vector red = (Vector) null;
	      int i = 0;
	      for (i=0; i<wbrojac && rs.next(); i++) {
          	  red = new Vector();
	          red.add(rs.getString("spol"));
	          // Boxing the value as an Integer keeps it numeric in the table model, where column 1
	          // right-aligns it.
	          red.add(new Integer(Fun.myGetInt(rs, "broj")));
	          results.add(red);
	      }
          rs.close();
          stmt_read.close();
          return results;
	}
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Reloads the rows and puts them into _model; this replaces the first vector-based model the
   * first time it runs.
   */
  public void pomrefresh()
  {
      String[] par = {"","","","","","",""};
      par[0] = w_poduzece;              // poduzece
      par[1] = w_nivo;                  // nivo
      par[2] = w_skladiste;             // skladiste
      par[3] = w_trgovina;              // trgovina
      par[4] = w_godina;                // godina
      par[5] = w_status;                // status
      par[6] = w_operater;              // operater
      Vector pom = getFileStats();
      // Replaces both the data and the column names of the shared model.
      _model.setDataVector(pom,vnames);
      // Setting a model makes JTable rebuild its columns from it, which drops the widths and
      // renderers set earlier, so they are set again below.
      jt.setModel(_model);
	  jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
	  jt.getColumnModel().getColumn(1).setPreferredWidth(120);
	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	  TableColumn namecol0= jt.getColumnModel().getColumn(0); 
	  namecol0.setCellRenderer(renderer_left);
	  TableColumn namecol= jt.getColumnModel().getColumn(1); 
	  namecol.setCellRenderer(renderer_right);
	  poruka.setForeground(Color.red);
	  // Clears any earlier status message after the reload.
	  poruka.setText(Fun.Convert(""));
  }

  /**
   * Builds the frame from the command-line arguments and shows it; an exception during
   * construction is printed and no window appears.
   */
  public static void main(String[] args){
    try {
    	Dk04p01 tf = new Dk04p01(args);
    	tf.setVisible(true);
    }
    catch (Exception e){
    	e.printStackTrace();
    	System.out.println("Error in main");
    	}
  }

}

/*
 * Shows a Swing window listing trips from table p_put, joined with their purpose descriptions from
 * p_putsvh, for the company and year passed in the arguments, with buttons beneath the table. The
 * constructor reads options through IniXml, opens one JDBC connection kept in con, fills the table
 * from getFileStats and wires the buttons. The refresh button clears sql_where and calls
 * pomrefresh, which runs getFileStats again and rebuilds the table model. The add and edit buttons
 * check Autorizacija, then open Pn01p07_1 or Pn01p07_2, passing this frame through f2.
 */
package hr.obradex.pn.pn01p07;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pn01p07 extends MyJFrame {

    
    
  /**
   * Base name of the help PDF; the help button opens helpDirectory/Pn01p07.pdf.
   */
  String w_prghelp="Pn01p07";

  
    
  /**
   * Options loaded from IniXml in the constructor; each falls back to "N/A" when the option is
   * absent.
   */
  String helpDirectory       = "";
  String databaseDirectory   = "";
  String sNameOfPdf          = "";
  String acrobatpath         = "";
  String pdfDirectory        = "";
  String dbDriver            = "";
  String dbUrl               = "";
  String dbUser              = "";
  String dbPassword          = "";
  
  /**
   * Opened once in the constructor and closed when the window closes; getFileStats uses it for
   * every load, so it stays null if the connection fails.
   */
  Connection  con;             // connection for reading
  /**
   * Row count of the whole p_put table, refreshed on each getFileStats call and used as the upper
   * bound of its read loop.
   */
  int wbrojac=0;
  JLabel poruka;
  /**
   * Extra SQL text appended after the company and year conditions in getFileStats; it must start
   * with a connective such as " and ...", and refresh resets it to empty.
   */
  public String sql_where="";
  
  /**
   * Session values copied from args[0] to args[6] and forwarded as the first six entries of each
   * par array built by the buttons.
   */
  String p_poduzece  = "0";
  String p_nivo      = "0"; 
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";
  
  /**
   * This frame, kept so the listeners can pass it to the child windows and call pomrefresh on it.
   */
  Pn01p07 f2;

  JFrame f1;
  JTable jt;   
  /**
   * Column headers, reused by pomrefresh because setDataVector needs them again.
   */
  Vector vnames;
  DefaultTableModel _model = new DefaultTableModel();

  
  //=====================================================================
  public Pn01p07(String[] args) {

    // The constructor needs at least seven arguments; with fewer, reading args throws, and main
    // catches that and prints "Error in main".
    super.setTitle(Fun.Convert("Odr\u017eavanje putovanja")); 
    setSize(800,530); 
    Fun.center(this);
    f2 = this;
    
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try {
        // If loading the options fails, the trace is printed and each option below gets its "N/A"
        // default.
        IniXml.IniXml();                
        
    } 
    catch (Exception ep) {
        ep.printStackTrace();
    }
        
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");        
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");  
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");        
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");  
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");        
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");          

      try {

          // The driver class is loaded by name so DriverManager can find it before getConnection
          // is called.
          String databaseDriverName = dbDriver; 
          // Connect to the database
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
  
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
    
    
    // close the database
    addWindowListener(new WindowAdapter() {
      // Closes the shared connection on window close; a null con throws inside the try, and the
      // exception is printed rather than propagated.
      public void windowClosing(WindowEvent e){
        try {
          con.close(); 
        } 
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
      }
    });

    // Initial load; a null result from a failed query gives an empty table, because
    // DefaultTableModel turns a null data vector into an empty one.
    Vector stats = getFileStats();
    vnames = new Vector(); 
 
    vnames.add(Fun.Convert("\u0160ifra")); 
    vnames.add(Fun.Convert("Datum")); 
    vnames.add(Fun.Convert("Opis")); 
    vnames.add(Fun.Convert("\u0160ifra svrhe")); 
    vnames.add(Fun.Convert("Opis svrhe")); 

    jt = new JTable(stats, vnames);
    // Mode 0 is JTable.AUTO_RESIZE_OFF, so the preferred widths below hold and the scroll pane
    // scrolls sideways when needed.
    jt.setAutoResizeMode(0); 
    jt.setColumnSelectionAllowed(false); 
    
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);  

    Font pomfont = new Font("Dialog", Font.BOLD, 15);    
    jt.getTableHeader().setFont(pomfont);
    
    // Widths add up to 785 pixels, which fits inside the 800-pixel-wide frame.
    jt.getColumnModel().getColumn(0).setPreferredWidth(70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(245);
    
    // right-, center- and left-aligned cell renderers
    DefaultTableCellRenderer renderer_right= new DefaultTableCellRenderer(); 
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
    DefaultTableCellRenderer renderer_center= new DefaultTableCellRenderer(); 
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
    
    // Columns 0 to 4 match the order of the SELECT in getFileStats and of the values in each row
    // vector.
    TableColumn namecol = jt.getColumnModel().getColumn(0);         // broj
    namecol.setCellRenderer(renderer_right);    
    namecol = jt.getColumnModel().getColumn(1);                     // datum
    namecol.setCellRenderer(renderer_right);        
    namecol = jt.getColumnModel().getColumn(2);                     // opis
    namecol.setCellRenderer(renderer_left);    
    namecol = jt.getColumnModel().getColumn(3);                // sifra
    namecol.setCellRenderer(renderer_center);    
    namecol = jt.getColumnModel().getColumn(4);                // naziv
    namecol.setCellRenderer(renderer_left);       
    

    JButton JB_dodavanje = new JButton("Dodavanje");
    // Each mnemonic lets the button be pressed with Alt and the given letter.
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);                 
    JButton JB_ispravak = new JButton("Ispravak");  
    JB_ispravak.setMnemonic(KeyEvent.VK_I);                 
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
    

    JB_dodavanje.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
        
      // par[6] first carries this screen's program code for the authorization check, then is
      // overwritten with the operator before the child window is opened.
      String[] par = {"","","","","","",""};
  
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Pn01p07_1";

      if ( (Autorizacija.Autorizacija(par))) {
          try {
              par[6]=p_operater;
              // f2 is passed so the child window can reach this frame, for example to call
              // pomrefresh.
              Pn01p07_1.main(par,f2);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));     

              } catch (Exception ep) {ep.printStackTrace();}
      }
    else {
    	// Reached when Autorizacija returns false.
    	Fun.Greska(f1);
    	}

    }
  }); 

 
    JB_ispravak.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
    // getSelectedRow returns -1 when no row is selected, which sends control to the message branch
    // below.
    int yk = jt.getSelectedRow();
        
      String[] par = {"","","","","","","","",""};
  
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Pn01p07_2";

      if ( (Autorizacija.Autorizacija(par))) {
          try {
             if (yk > -1) { 
              par[6]=p_operater;
              // The selected row's code and date, as strings, go to Pn01p07_2 in par[7] and par[8]
              // to identify the record.
              par[7]=jt.getValueAt(yk,0).toString();
              par[8]=jt.getValueAt(yk,1).toString();
              Pn01p07_2.main(par,f2);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));               
             }
            else { 
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj podatak za ispravak"));      
            }
               
          
              } catch (Exception ep) {ep.printStackTrace();}
      }
    else {Fun.Greska(f1);}

    }
  }); 


    JB_brisi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
    // Same pattern as the edit button: program code "Pn01p07_3" for the check, then the operator,
    // plus the code and date of the selected row in par[7] and par[8].
    int yk = jt.getSelectedRow();
        
      String[] par = {"","","","","","","","","","",""};
  
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Pn01p07_3";

      if ( (Autorizacija.Autorizacija(par))) {
          try {

             if (yk > -1) { 
              par[6]=p_operater;
              par[7]=jt.getValueAt(yk,0).toString();
              par[8]=jt.getValueAt(yk,1).toString();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));               
             }
            else { 
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj podatak za brisanje"));      
            }

              } catch (Exception ep) {ep.printStackTrace();}
      }
    else {Fun.Greska(f1);}

    }
  }); 


    JB_stampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
        
      // The array has ten entries; par[7] is set to "0" after authorization.
      String[] par = {"","","","","","","","","",""};
  
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Pn01p07_5";

      if ( (Autorizacija.Autorizacija(par))) {
          try {
              par[6]=p_operater;
              par[7]="0";
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));               
          
              } catch (Exception ep) {ep.printStackTrace();}
      }
    else {Fun.Greska(f1);}

    }
  }); 


    JB_trazi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
        
      String[] par = {"","","","","","",""};
  
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      // The search button checks authorization under program code "Pn01p07_6" and clears the
      // message when access is granted.
      par[6]="Pn01p07_6";

      if ( (Autorizacija.Autorizacija(par))) {
          try {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));               
              } catch (Exception ep) {ep.printStackTrace();}
      }
    else { Fun.Greska(f1); }
    }
  }); 

  
    JB_refres.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
       
       // Clearing the filter before reloading makes refresh always show every trip for the company
       // and year.
       sql_where="";     
       f2.pomrefresh();
       
    }
  }); 
  
    JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
           
           // The single argument is the help PDF path built from the configured help directory.
           String[] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
           
                  try{
                    Fun.run(ppp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                  }   
            
        }
      }); 
    
    // Status line shared by all handlers; the single space keeps its height when no message is
    // shown.
    poruka = new JLabel(" "); 
    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

    // definicija i smjestaj panela za poruke    
    
    JPanel p1 = new JPanel(  );
    // JPanel uses FlowLayout by default, so the BorderLayout constraints here and below have no
    // effect and the components are laid out in a row.
    p1.add( poruka, BorderLayout.CENTER ); 

    JPanel p = new JPanel  ( );
    p.add( JB_dodavanje, BorderLayout.CENTER );
    p.add( JB_ispravak, BorderLayout.CENTER );
    p.add( JB_brisi, BorderLayout.CENTER );
    p.add( JB_stampa, BorderLayout.CENTER );
    p.add( JB_trazi, BorderLayout.CENTER );   
    p.add( JB_refres, BorderLayout.CENTER );
    p.add( JB_help, BorderLayout.CENTER );
      
            
    Container contentPane = getContentPane();

    // Adding jsp again moves it from CENTER to NORTH, so the status panel takes CENTER and the
    // buttons take SOUTH.
    contentPane.add( jsp, BorderLayout.NORTH );
    contentPane.add( p1, BorderLayout.CENTER );      
    contentPane.add( p, BorderLayout.SOUTH) ;
 
    addWindowListener(
	    		new WindowAdapter() {
		    		public void windowClosing(WindowEvent e) 
		    		   	    		        {
                        } 							
		    		});  
    
  }


  //=====================================================================
	
  Vector getFileStats()
  {
    // Any SQL failure, including a null connection, ends in the catch block and returns null
    // instead of a row list.
    try{
      
      //stringa koja se salje u sql 
        
      String sql =   "select  t1.sifpt,"+
                     "        t1.datum,"+
                     "        t1.opis,"+                     
                     "        t1.sifsvh,"+   
                     "        t2.opis as osvrh"+   
                     "  from  p_put  t1"+
                     " left join"+
                     "        p_putsvh t2"+ 
                     " on"+           	     
                     "	     t1.sifsvh   = t2.sifsvh";            
      // Company and year are bound as string parameters; godina is not qualified, so the database
      // resolves it to whichever joined table has that column.
      sql+=" where t1.poduzece = ? and godina = ?"  ;
      // sql_where goes in after the fixed conditions and before ORDER BY, so it can only narrow
      // the result further.
      sql+=sql_where;
      // Position 1 is t1.sifpt, so rows come back ordered by trip code.
      sql+=" order by 1";
      
      // The count covers all of p_put with no company or year filter, so it is never lower than
      // the number of rows the filtered query returns.
      String sql_count = "select count(*) from p_put ";
      
      
      
      
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, p_godina);
      ResultSet rs = stmt_read.executeQuery();

    
      // ukupan broj zapisa u p_put ogranicava broj procitanih redova
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
      rs1.next();
      // Example: with 10 rows in p_put and 4 matching the company and year, the loop below reads 4
      // rows and breaks on the fifth rs.next().
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
                      
      Vector results = new Vector();
      Vector red = null;
     
      int i=0;
      // The loop stops at whichever comes first, wbrojac iterations or the end of the result set.
      for( i=0; i < wbrojac; i++ ) {
        if ( rs.next()==false) break;
        red = new Vector();
        // getInt returns 0 for a SQL NULL, so a missing code or purpose code shows as 0.
        red.add( new Integer(rs.getInt("sifpt")) );  
        java.util.Date w_date = new java.util.Date();
        // The value from getDate replaces the freshly created Date; a NULL date leaves a null
        // cell.
        w_date = rs.getDate("datum");
        red.add( w_date); 
        red.add( rs.getString("opis"));
        red.add( new Integer(rs.getInt("sifsvh")) );
        // osvrh is null when the left join finds no matching purpose, and is then added as null,
        // which shows as an empty cell.
        red.add( rs.getString("osvrh"));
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
  //=====================================================================
  
  void pomrefresh()
  {
    
      
      // Built with the session values and the operator, but the method reads only the table data
      // below.
      String[] par = {"","","","","","",""};
      
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]=p_operater;
    
      //  citanje podataka
      Vector pom = getFileStats();
      // setDataVector replaces both rows and columns, so the table recreates its columns and loses
      // their widths and renderers; that is why the settings below are applied again.
      _model.setDataVector(pom,vnames); 
      jt.setModel(_model);
      
      // Same widths as in the constructor; keep both places in step when changing a column.
      jt.getColumnModel().getColumn(0).setPreferredWidth(70);
      jt.getColumnModel().getColumn(1).setPreferredWidth(120);
      jt.getColumnModel().getColumn(2).setPreferredWidth(250);
      jt.getColumnModel().getColumn(3).setPreferredWidth(100);
      jt.getColumnModel().getColumn(4).setPreferredWidth(245);
      
      // right-, center- and left-aligned cell renderers
      DefaultTableCellRenderer renderer_right= new DefaultTableCellRenderer(); 
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
      DefaultTableCellRenderer renderer_center= new DefaultTableCellRenderer(); 
      renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
      
      // Same alignment per column as in the constructor: codes and dates on the right,
      // descriptions on the left, purpose code centered.
      TableColumn namecol = jt.getColumnModel().getColumn(0);        // broj
      namecol.setCellRenderer(renderer_right);    
      namecol = jt.getColumnModel().getColumn(1);                    // datum
      namecol.setCellRenderer(renderer_right);        
      namecol = jt.getColumnModel().getColumn(2);                    // opis
      namecol.setCellRenderer(renderer_left);    
      namecol = jt.getColumnModel().getColumn(3);                // sifra
      namecol.setCellRenderer(renderer_center);    
      namecol = jt.getColumnModel().getColumn(4);                // naziv
      namecol.setCellRenderer(renderer_left);       
      
      
      // Clears any earlier message after a reload.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));               
      
  }
  
  
  //=====================================================================
  // MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN MAIN   
  //=====================================================================  
  public static void main(String args[]) { 
    try { 
          // Builds the whole window, connection and first data load inside the constructor, then
          // shows it.
          Pn01p07 tf = new Pn01p07(args);
          tf.setVisible(true); 
        } 
        catch (Exception e) {
      	  e.printStackTrace(); 
      	  System.out.println("Error in main"); 
      	  } 
    }

}

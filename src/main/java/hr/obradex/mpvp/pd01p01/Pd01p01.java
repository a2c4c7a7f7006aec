/*
 * Shows one company's PDV form items in a three-column table (item number, from date, to date) and
 * launches other forms that add, edit or print the selected item. The constructor reads connection
 * settings with IniXml, opens the single JDBC connection `con`, and then fills the table through
 * getFileStats. Button listeners copy the seven context values from args into a parameter array
 * and pass it to Pd01p01_2, Pd01p01_1, Pd01p03 or Pd01p03_23. pomrefresh re-runs the query and
 * rebuilds the table model. Closing the window closes the connection.
 */
package hr.obradex.mpvp.pd01p01;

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

public class Pd01p01 extends MyJFrame
{
	/**
	 * Base name of the help PDF: the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp       = "Pd01p01";
	public String helpDirectory   = "";
	public String databaseDirectory   = "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened once in the constructor and shared by Fun.GetChk and every getFileStats call; it is
	 * closed only by the windowClosing handler.
	 */
	public Connection con;

	/**
	 * Row count from the most recent count query in getFileStats; it also caps how many rows that
	 * method reads.
	 */
	public int wbrojac=0;
    protected JLabel poruka;

    /**
     * These w_ fields are copied from args[0] to args[6] in the constructor and forwarded at the
     * same indexes to every subform.
     */
    public String  w_poduzece="0";
    public String  w_nivo="0";
    public String  w_skladiste="0";
    public String  w_trgovina="0";
    public String  w_godina="0";
    public String  w_status="0";    
    public String  w_operater="";
    /**
     * Set once in the constructor; the print button opens Pd01p03 when it is 1 and Pd01p03_23 for
     * any other value.
     */
    public int  dali_stari_obrazac=0;

    /**
     * Inside the anonymous listeners `this` is the listener, so this field is what hands the frame
     * itself to the subforms.
     */
    Pd01p01 f1; // referenca koja se predaje podformama
    public JTable jt;
    /**
     * Stays empty until the first pomrefresh; the table built in the constructor uses its own
     * model created from the row and header vectors.
     */
    public DefaultTableModel   _model = new DefaultTableModel();
    /**
     * Kept as a field so pomrefresh can pass the same headers to setDataVector.
     */
    public Vector vnames;

    //=====================================================================
    public Pd01p01(String[] args)
    //=====================================================================
    {     super.setTitle("Stavke PDV obrazca");
          f1=this;
          setSize(525, 500);
	        Fun.center(this);
          // ========================E
	        w_poduzece= args[0]; // poduzece
	        w_nivo    = args[1];
	        w_skladiste   = args[2];
	        w_trgovina= args[3];
	        w_godina  = args[4];
	        w_status  = args[5];
	        w_operater= args[6];
		    //Doznati Directory  FileNameOfPdf
			try { IniXml.IniXml(); }
			catch(Exception ep){ep.printStackTrace(); }
			// A key missing from the options gives "N/A". Without helpDirectory, for example, the
			// help button asks for "N/A/Pd01p01.pdf".
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try
			{

			  // The driver class is loaded by name before DriverManager.getConnection, so it can
			  // register itself with DriverManager.
			  String databaseDriverName = dbDriver;

			  // Check for driver class:
			  Class.forName(databaseDriverName).newInstance();

			  // Create a connection to the database:
			  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			}
			catch(Exception sqle) {
				// A failed connection stops the construction, so no later query meets a null con.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new RuntimeException(sqle);
				}		    
          // ========================E
          dali_stari_obrazac=Fun.GetChk(con,w_poduzece,"Pd01p01",2);
          // ========================E
             
          addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) 
             {
               // Errors from close are swallowed; this handler is the only place the connection is
               // closed.
               try { con.close(); } catch(Exception e1){}
             }
          });

        // Make up the columns and rows
          Vector  stats = getFileStats(args[0]);
          // The header order must match the order in which getFileStats fills each row: redbr,
          // from date, to date.
          vnames = new Vector();
          vnames.add(Fun.Convert("Red.br."));
          vnames.add(Fun.Convert("Od datuma"));
          vnames.add(Fun.Convert("Do datuma"));
        // Create our table, containing the data and column headers
          jt= new JTable(stats, vnames);
          // With auto-resize off, the 100/150/150 preferred widths are kept instead of stretched,
          // and the scroll pane scrolls sideways when needed.
          jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          jt.setColumnSelectionAllowed(false);
          JScrollPane jsp = new JScrollPane(jt);
          getContentPane().add(jsp,BorderLayout.CENTER);
          getContentPane().setBounds(75, 90,800,800);
          Font pomfont  = new Font("Dialog", Font.BOLD,  15);
          jt.getTableHeader().setFont(pomfont);
          jt.getColumnModel().getColumn(0).setPreferredWidth( 100);
          jt.getColumnModel().getColumn(1).setPreferredWidth( 150);
          jt.getColumnModel().getColumn(2).setPreferredWidth( 150);
          
          TableColumn namecol = jt.getColumnModel().getColumn(0);
          // One renderer instance is shared by all three columns, so the number and both dates are
          // right-aligned.
          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
          renderer.setHorizontalAlignment( SwingConstants.RIGHT );
          namecol.setCellRenderer(renderer);
	        TableColumn namecol0 = jt.getColumnModel().getColumn( 0 );
	        namecol0.setCellRenderer( renderer );
	        TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
	        namecol1.setCellRenderer( renderer );
	        TableColumn namecol3 = jt.getColumnModel().getColumn( 2 );
	        namecol3.setCellRenderer( renderer );
          
         JButton JB_dodavanje = new JButton ("   Dodavanje   ");
         JB_dodavanje.setMnemonic(KeyEvent.VK_D);

         JButton JB_ispravak = new JButton ("     Ispravak    ");
         JB_ispravak.setMnemonic(KeyEvent.VK_I);

         JButton JB_brisi = new JButton ("     Brisanje     ");
         JB_brisi.setMnemonic(KeyEvent.VK_B);

         JButton JB_stampa = new JButton (Fun.Convert("     [tampa      "));
         JB_stampa.setMnemonic(KeyEvent.VK_P);

         JButton JB_trazi = new JButton (Fun.Convert("        Tra`i        "));
         JB_trazi.setMnemonic(KeyEvent.VK_T);

         JButton JB_refres = new JButton (Fun.Convert("      Osvije`i     "));
         JB_refres.setMnemonic(KeyEvent.VK_O);
         
         JButton JB_help = new JButton (Fun.Convert("      Pomo}      "));
         JB_help.setMnemonic(KeyEvent.VK_H);
        	
           JB_dodavanje.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
           // Adding sends empty dates at indexes 7 and 8. Index 6 ends up holding the operator,
           // because the assignment inside the try overwrites it.
           String par[] = {"","","","","","","","","","","",""};
           par[0]= w_poduzece;
           par[1]= w_nivo;
           par[2]= w_skladiste;
           par[3]= w_trgovina;
           par[4]= w_godina;
           par[5]= w_status;
           par[6]="Pd01p01_1";
           try
           {
				   par[6]= w_operater;
           par[7]="";  // od
           par[8]="";  // do
           // The frame is passed along so the subform can reach this window, for example to call
           // pomrefresh.
           Pd01p01_2.main(par, f1);
          
           poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert(" "));
           }
           catch (Exception ep){ep.printStackTrace(); }
           }
          });
     	   JB_ispravak.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
         	// getSelectedRow returns -1 when no row is selected, which leads to the else branch
         	// and its prompt.
         	int yk= jt.getSelectedRow();
         	String par[] = {"","","","","","","","","","","","","","","",""};
         	par[0]= w_poduzece;
         	par[1]= w_nivo;
         	par[2]= w_skladiste;
         	par[3]= w_trgovina;
         	par[4]= w_godina;
         	par[5]= w_status;
         	par[6]="Pd01p01_1";
         	try
         	{if(yk>-1)
         	 { 
     				   par[6]= w_operater;
     	         	 // The values are read back from the table: columns 1 and 2 hold the
     	         	 // dd.MM.yyyy strings built by getFileStats, and column 0's redbr goes to
     	         	 // index 11.
     	         	 par[7]=jt.getValueAt(yk,1).toString();  // od
     	         	 par[8]=jt.getValueAt(yk,2).toString();  // do
     	         	 par[9]=" ";
     	         	 par[10]=" ";
     	         	 par[11]=jt.getValueAt(yk,0).toString();
     	         	 Pd01p01_1.main(par, f1);
     	         	 poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert(" "));
         	 }// kraj od if-a da je nesto selektirano
         	 else
	   	          {
	   	            poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
	   	          }
         	}
         	 catch (Exception ep){ep.printStackTrace(); } 
           }
         });
           
           JB_brisi.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
           }
         });
           JB_stampa.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
               int yk= jt.getSelectedRow();
		       String par[] = {"","","","","","","","","","","","","","","",""};
		       par[0]= w_poduzece;
		       par[1]= w_nivo;
		       par[2]= w_skladiste;
		       par[3]= w_trgovina;
		       par[4]= w_godina;
		       par[5]= w_status;
	           par[6]="Pd01p01";
	           try
	           {if(yk>-1)
	        	 { par[6]= w_operater;
		         	 par[7]=jt.getValueAt(yk,1).toString();  // od
		         	 par[8]=jt.getValueAt(yk,2).toString();  // do
		         	 par[9]=" ";
		         	 par[10]=" ";
		         	 par[11]=jt.getValueAt(yk,0).toString();  
		         	 
		         	Fun.MyDebug("dali_stari_obrazac =="+dali_stari_obrazac);
		         	// The choice uses the flag read at construction, so a change in the database
		         	// shows only after the frame is reopened.
		         	if(dali_stari_obrazac==1)
		                Pd01p03.main(par);
		         	else
		         		Pd01p03_23.main(par);
		               poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert(" "));
		       }// kraj od if-a da je nesto selektirano
	        	 else
		   	        {
		   	            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
		   	        }
	           }
	        	 catch (Exception ep){ep.printStackTrace(); } 

         }
          });
           JB_refres.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
              pomrefresh();
           }
          });
           JB_help.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
          	  // With helpDirectory "C:/help" the array holds "C:/help/Pd01p01.pdf", which is
          	  // handed to Fun.run.
          	  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
          	  try
          	  {
          	      Fun.run(ppp);
          		  }catch (Exception e) {e.printStackTrace();}
           }
          });
          //
          // Southern panel
          //
          poruka=new JLabel(" ");
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          //0=top,left,bottom,right
          poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));
          JPanel p1 = new JPanel();
          p1.add(poruka, BorderLayout.CENTER);
          //
          // Western panel
          //
          JPanel p = new JPanel();
          p.add(JB_dodavanje, BorderLayout.CENTER);
          p.add(JB_ispravak, BorderLayout.CENTER);
          p.add(JB_stampa, BorderLayout.CENTER);
          p.add(JB_refres, BorderLayout.CENTER);
          p.add(JB_help, BorderLayout.CENTER);
          // The layout is replaced after the buttons were added, so the BorderLayout.CENTER
          // constraints have no effect and the five buttons stack top to bottom in the order they
          // were added.
          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
          p.setLayout(leftBox1);
          //
          // connect all the parts
          //
          Container contentPane = getContentPane();
          contentPane.add(p, BorderLayout.WEST);
          contentPane.add(p1, BorderLayout.SOUTH);
          addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) 
             {

             }
          });
   }
  
    //=====================================================================
    ////////////////////////////////////////////////////////
    public Vector getFileStats(String w_poduzece)
    ////////////////////////////////////////////////////////
    {
        try
        {
				// Items are listed with the highest redbr first; the date columns only order items
				// that share a redbr.
				String sql  = "select *   from tpdvsta "+
		         " where poduzece        =  ? "+
		         " order by poduzece,redbr desc,datumod,datumdo ";
				
				// Uses the same filter as the read query; its result bounds the loop below.
				String sql_count = " select count(*) from tpdvsta "+
		         " where poduzece        =  ? ";

		        PreparedStatement stmt_read  = con.prepareStatement(sql);
		        stmt_read.setString(1, w_poduzece);

		        ResultSet rs  = stmt_read.executeQuery();

		        PreparedStatement stmt_count  = con.prepareStatement(sql_count);
		        stmt_count.setString(1, w_poduzece);
		        ResultSet rs1  = stmt_count.executeQuery();
				
			    // count(*) always returns exactly one row, so a single next() positions on it.
			    rs1.next();
			    wbrojac = rs1.getInt(1);
				rs1.close();
				stmt_count.close();

				// add to dynamic array
				Vector results = new Vector();
				Vector red=null;
				int i=0;
					
				// The loop stops at whichever runs out first, the count or the result set. If the
				// count is 5 but only 3 rows come back, 3 rows are read; if rows are added between
				// the two queries, at most 5 are still read.
				for (i=0; i<wbrojac && rs.next(); i++) 
				{
					red= new Vector();
					red.add( rs.getString("redbr"));	
					try
					{
						// For "2024-03-31", substring(8) gives "31", (5,7) gives "03" and (0,4)
						// gives "2024", so the cell shows "31.03.2024". Anything stored after
						// index 8, such as a time part, stays in the day part.
						String ddd  =rs.getString("datumod");
						String dday = ddd.substring(8);  // pocni od indexa 8
						String dmonth= ddd.substring(5,7);
						String dyear = ddd.substring(0,4);
				        String novi_datum=dday+"."+dmonth+"."+dyear;
					    red.add( novi_datum);	
						ddd  =rs.getString("datumdo");
						dday = ddd.substring(8);  // pocni od indexa 8
						dmonth= ddd.substring(5,7);
						dyear = ddd.substring(0,4);
				        novi_datum=dday+"."+dmonth+"."+dyear;
					    red.add( novi_datum);	
					}
					catch(Exception sqlf)
					{
			 	       // A null date raises a NullPointerException and a string shorter than eight
			 	       // characters raises StringIndexOutOfBoundsException; both land here and add
			 	       // the blank date mask.
			 	       red.add( "  .  .    ");
					   red.add( "  .  .    ");
					}
					results.add( red );
				}
				// Clean up
				rs.close();
				stmt_read.close();				
				return results;

        }catch (Exception sqle){
               // Any failure in either query returns null instead of a row vector.
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return null;
        }
    }
//------------------------------------------------------------------
public void pomrefresh()
//------------------------------------------------------------------
{
        Vector pom = getFileStats(w_poduzece);
    	// Replaces both the rows and the headers of the shared model in one step.
    	_model.setDataVector(pom, vnames);
		// setModel makes the JTable rebuild its columns from the model, which drops the widths and
		// renderers set earlier; the lines below reapply them.
		jt.setModel(_model);
	    jt.getColumnModel().getColumn(0).setPreferredWidth( 100);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 150);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 150);
	    TableColumn namecol = jt.getColumnModel().getColumn( 0 );
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment( SwingConstants.RIGHT );
	    namecol.setCellRenderer( renderer );
	    TableColumn namecol0 = jt.getColumnModel().getColumn( 0 );
	    namecol0.setCellRenderer( renderer );
	    TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
	    namecol1.setCellRenderer( renderer );
	    TableColumn namecol3 = jt.getColumnModel().getColumn( 2 );
	    namecol3.setCellRenderer( renderer );
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
}
    //=====================================================================    
    public static void main(String[] args) 
    //=====================================================================
    {
    	
        try{
        	  // Exceptions from the constructor, including the RuntimeException thrown on a failed
        	  // connection, are caught here, so the frame is never shown.
        	  Pd01p01 tf = new Pd01p01(args);
              tf.setVisible(true);

        }catch (Exception e) { e.printStackTrace();
                          System.out.println("Error in main");
        }
    } 
}

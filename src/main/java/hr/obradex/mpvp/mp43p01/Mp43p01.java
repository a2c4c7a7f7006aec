/*
 * Shows the scales stored in table tvage for one company and one store in a Swing table, and opens
 * the add, edit, delete and print programs from a row of buttons. main copies the seven launch
 * arguments into static fields, loads settings through IniXml, opens the shared JDBC connection
 * and only then builds the frame, because the constructor already queries the database.
 * getFileStats turns the query result into row vectors for the JTable, and pomrefresh reloads
 * those rows into _model. Every launcher button first passes the context fields to Autorizacija
 * under the target program's name. It then swaps in the operator before starting that program.
 */
package hr.obradex.mpvp.mp43p01;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

// Odrzavanje vaga
public class Mp43p01 extends  MyJFrame
{
 /**
  * Base name of the help PDF; the help button joins it to helpDirectory with a "/" and a ".pdf"
  * suffix.
  */
 public static  String w_prghelp = "Mp43p01";
 public static  String helpDirectory = "";
 public static  String databaseDirectory = "";
 public static  String sNameOfPdf = "";
 public static  String acrobatpath = "";
 public static  String pdfDirectory = "";
 public static  String dbDriver = "";
 public static  String dbUrl = "";
 public static  String dbUser = "";
 public static  String dbPassword = "";
 /**
  * Opened once in main and shared by getFileStats through every refresh; the window listener added
  * in main closes it.
  */
 public static   Connection con;  // sql connection dostupan globalno
 /**
  * Row count from the count query, used as the upper bound of the row loop in getFileStats.
  */
 public static   int wbrojac =  0 ;
 /**
  * Single status line under the table; buttons write hints to it in red and clear it after a
  * launch.
  */
 protected static  JLabel poruka;
 public static  String sql_where = "";
 /**
  * The p_ fields hold main's arguments 0 to 6 in order, and every handler copies them into the
  * parameter array it builds.
  */
 public static  String p_poduzece = "0";
 public static  String p_nivo = "0";
 public static  String p_skladiste = "0";
 public static  String p_trgovina = "0";
 public static  String p_godina = "0";
 public static  String p_status = "0";
 public static  String p_operater = "";
    JFrame f1;
   
   /**
    * Static so that the static pomrefresh can reach the table, its column names and the model it
    * swaps in.
    */
   static JTable jt;
   static Vector vnames;
   static DefaultTableModel _model = new DefaultTableModel();

   /**
    * The constructor's args are main's arguments, so getFileStats reads the company code from
    * args[0] here.
    */
   public Mp43p01(String args[])
    {
            super.setTitle(Fun.Convert("Odr`avanje vaga"));
	    setSize( 800, 530 );
            Fun.center(this);
            // event
            addWindowListener( new WindowAdapter() // windows listener da se moze ponistiti
			{
			public void windowClosing (WindowEvent e)
			 {
			  }
             });
 	    //------------
	    Vector stats=getFileStats(args);
	    //
	    vnames = new Vector();
	    
	    vnames.add(Fun.Convert("Poduze}e"));
	    vnames.add(Fun.Convert("Trgovina"));
	    vnames.add(Fun.Convert("Vaga"));
	    vnames.add(Fun.Convert("Naziv  "));
	    vnames.add(Fun.Convert("Path   "));
	    vnames.add(Fun.Convert("Artikala"));
	    jt = new JTable(stats,vnames);
	    // With auto-resize off, the preferred widths below add up to 80+80+80+344+244+80 = 908
	    // pixels, so the table scrolls sideways inside an 800-pixel-wide frame.
	    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp = new JScrollPane(jt);
	    //--------------
            this.getContentPane().add(jsp , BorderLayout.CENTER);
	    this.getContentPane().setBounds(75,90,800,800);
	    //--------- mijenja velicinu fonta
            Font pomfont = new Font("Dialog",Font.BOLD ,15);
            jt.getTableHeader().setFont(pomfont);
             jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	     jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	     jt.getColumnModel().getColumn(3).setPreferredWidth(344);
	     jt.getColumnModel().getColumn(4).setPreferredWidth(244);
             jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    // definiraj desno
	    //-----------------
	   	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	     	renderer_right.setHorizontalAlignment(JLabel.RIGHT);                                      
	     	TableColumn namecol = jt.getColumnModel().getColumn(0); // prva kolona 	     	
	     	namecol.setCellRenderer(renderer_right);
	     	TableColumn namecol1 = jt.getColumnModel().getColumn(1); // druga kolona 	     	
	     	namecol1.setCellRenderer(renderer_right);
	     	TableColumn namecol2 = jt.getColumnModel().getColumn(2); // treca kolona 	     	
	     	namecol2.setCellRenderer(renderer_right);
	     	TableColumn namecol5 = jt.getColumnModel().getColumn(5); // sesta kolona 	     	
	     	namecol5.setCellRenderer(renderer_right);
	     	//-----------------	
    
                   
	      JButton JB_dodavanje = new JButton("Dodavanje");
	      JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	      JButton  JB_ispravak = new JButton("Ispravak");	      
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
				     public void actionPerformed(ActionEvent evt)
				     {
				     // Slots 0 to 5 carry the context, and slot 6 first holds the target program's
				     // name for the access check.
				     String par[] = {"","","","","","",""};
				     par[0] = p_poduzece;
				     par[1] = p_nivo;
			             par[2] = p_skladiste;
				     par[3] = p_trgovina;
				     par[4] = p_godina;
				     par[5] = p_status;
					 par[6] = "Mp43p01_1";
					if (Autorizacija.Autorizacija(par))   {    // provjerim dal imam pravo pristupa
                                      try{
                                      // Slot 6 is overwritten with the operator only after
                                      // authorization, so the launched program gets the operator
                                      // and not the program name.
                                      par[6] = p_operater;
				      Mp43p01_1.main(par);
				      poruka.setForeground(Color.red);
				      poruka.setText(Fun.Convert(""));
				       } catch (Exception ep) {ep.printStackTrace();} 
				                    } else {
				                      Fun.Greska(f1);    // Nemate ovla{tenje za rad na ovom programu
					 }
				  }
				    });
	      JB_ispravak.addActionListener(new ActionListener() {
				     public void actionPerformed(ActionEvent evt)
				     {
				     // getSelectedRow returns -1 when nothing is selected, which leads to the hint
				     // branch below instead of a launch.
				     int yk = jt.getSelectedRow();
				     String par[] = {"","","","","","","","",""};
				     par[0] = p_poduzece;
				     par[1] = p_nivo;
			             par[2] = p_skladiste;
				     par[3] = p_trgovina;
				     par[4] = p_godina;
				     par[5] = p_status;
					 par[6] = "Mp43p01_2";
					if (Autorizacija.Autorizacija(par))   {    // provjerim dal imam pravo pristupa
                                      try{
		     		            if (yk > -1 ) {	
							par[6] = p_operater;				      
							// Slots 7 and 8 pass the store and scale codes from columns 1 and 2 of
							// the selected row to identify the record.
							par[7] = jt.getValueAt(yk,1).toString(); 
							par[8] = jt.getValueAt(yk,2).toString(); 
				                        Mp43p01_2.main(par);
				                        poruka.setForeground(Color.red);
				                       	poruka.setText(Fun.Convert(""));
				           } else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj kasu za ispravak"));
						    }
				       } catch (Exception ep) {ep.printStackTrace();} 
				                    } else {
				                      Fun.Greska(f1);    // Nemate ovla{tenje za rad na ovom programu
					 }
				  }
				    });
	      JB_brisi.addActionListener(new ActionListener() {
				     public void actionPerformed(ActionEvent evt)
				     {
				     int yk = jt.getSelectedRow();
				     // Ten slots, of which slot 9 is never filled and stays as an empty string.
				     String par[] = {"","","","","","","","","",""};
				     par[0] = p_poduzece;
				     par[1] = p_nivo;
			             par[2] = p_skladiste;
				     par[3] = p_trgovina;
				     par[4] = p_godina;
				     par[5] = p_status;
					 par[6] = "Mp43p01_3";
					if (Autorizacija.Autorizacija(par))   {    // provjerim dal imam pravo pristupa
                                      try{
		     		            if (yk > -1 ) {	
					                 par[6] = p_operater;      
							par[7] = jt.getValueAt(yk,1).toString(); 
							par[8] = jt.getValueAt(yk,2).toString(); 
				                        Mp43p01_3.main(par);
				                        poruka.setForeground(Color.red);
				                       	poruka.setText(Fun.Convert(""));
				           } else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj kasu za brisanje"));
						    }
				       } catch (Exception ep) {ep.printStackTrace();} 
				                    } else {
				                      Fun.Greska(f1);    // Nemate ovla{tenje za rad na ovom programu
					 }
				  }
				    });
	      JB_stampa.addActionListener(new ActionListener() {
				     public void actionPerformed(ActionEvent evt)
				     {
				     // Needs no selected row; it passes only the context and the operator.
				     String par[] = {"","","","","","","","","",""};
				     par[0] = p_poduzece;
				     par[1] = p_nivo;
			             par[2] = p_skladiste;
				     par[3] = p_trgovina;
				     par[4] = p_godina;
				     par[5] = p_status;
					 par[6] = "Mp43p01_5";
					if (Autorizacija.Autorizacija(par))   {    // provjerim dal imam pravo pristupa
                                      try{
				    	     par[6] = p_operater;				      
				             Mp43p01_5.main(par);
				             poruka.setForeground(Color.red);
				             poruka.setText(Fun.Convert(""));
					  }
					  catch (Exception ep) {ep.printStackTrace();} 
				                    } else {
				                      Fun.Greska(f1);    // Nemate ovla{tenje za rad na ovom programu
					 }
				  }
				    });
	      JB_trazi.addActionListener(new ActionListener() {
				     public void actionPerformed(ActionEvent evt)
				     {
				     String par[] = {"","","","","","",""};
				     par[0] = p_poduzece;
				     par[1] = p_nivo;
			             par[2] = p_skladiste;
				     par[3] = p_trgovina;
				     par[4] = p_godina;
				     par[5] = p_status;
					 // On success this handler only clears the status line and launches nothing.
					 par[6] = "Mp43p01_6";	
					if (Autorizacija.Autorizacija(par))   {    // provjerim dal imam pravo pristupa
                                      try{
				             poruka.setForeground(Color.red);
				             poruka.setText(Fun.Convert(""));
				       } catch (Exception ep) {ep.printStackTrace();} 
				                    } else {
				                      Fun.Greska(f1);    // Nemate ovla{tenje za rad na ovom programu
					 }
				  }
				    });
	      JB_refres.addActionListener(new ActionListener() {
				     public void actionPerformed(ActionEvent evt)
				     {
				         // Reloads the table from the database, so changes made by the add, edit
				         // and delete programs show up only after this button is pressed.
				         pomrefresh();
				    }
				    });
	    JB_help.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent evt)
				         {
				          String [] ppp = new String[1];
				         // With helpDirectory set to "/h", for example, the path becomes
				         // "/h/Mp43p01.pdf", which is then passed to Fun.run.
				         ppp[0] = helpDirectory +   
				            "/" +
				            w_prghelp +
				            ".pdf";
					   try {
					       Fun.run(ppp);
					      }
					   catch (Exception e)
					    {e.printStackTrace();}
				         }
				    }); 	
    
   	poruka= new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red); 
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel p1 = new JPanel();
	p1.add(poruka,BorderLayout.CENTER);
           
   	JPanel p = new JPanel();
            p.add(JB_dodavanje,BorderLayout.CENTER);
   	    p.add(JB_ispravak,BorderLayout.CENTER);
   	    p.add(JB_brisi,BorderLayout.CENTER);
   	    p.add(JB_stampa,BorderLayout.CENTER);
   	    p.add(JB_trazi,BorderLayout.CENTER);
       	    p.add(JB_refres,BorderLayout.CENTER);
       	    p.add(JB_help,BorderLayout.CENTER); 	   
   	    Container contentPane = this.getContentPane();
   	     // Adding jsp again moves it from CENTER to NORTH, so the final layout has the table on
   	     // top, the status line in the middle and the buttons at the bottom.
   	     contentPane.add(jsp, BorderLayout.NORTH);	
   	    contentPane.add(p1, BorderLayout.CENTER);
   	    contentPane.add(p, BorderLayout.SOUTH);
        this.addWindowListener(new WindowAdapter() {
       public void windowClosing (WindowEvent e)
        {
        }  

		});    
    }
   /**
    * Formats dates
    */
   static class DateRenderer extends DefaultTableCellRenderer
   {
      /**
       * Renders dates as two-digit day, two-digit month and four-digit year, separated by dots.
       */
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
   
      public DateRenderer() { }
   
      public void setValue(Object value)
      {
         // Falls back to the default-locale date format only if the formatter field is null.
         if (formatter==null)
         {
            formatter = DateFormat.getDateInstance();
            this.setHorizontalAlignment(JLabel.RIGHT);
         }
         // A null cell shows as an empty string instead of being passed to the formatter.
         setText((value == null) ? "" : formatter.format(value));
         this.setHorizontalAlignment(JLabel.RIGHT);
      }
   }
 /**
  * Returns one six-element row vector per scale of the given company (args[0]) and the store in
  * p_trgovina, ordered by company, store and scale, or null if any step throws.
  */
 public static Vector getFileStats(String args[])
   {
      int i;
       try
      {     
          String sql = "select t1.poduzece   ,        t1.siftrg     ,        t1.sifvaga    ,        t1.naziv_vage ,        t1.path       ,        t1.stavaka " +
         "      from tvage t1 " +
         " where t1.poduzece = ?" +
         "  and  t1.siftrg   = ?" +
         " order by 1,2,3";
           // Counts the same rows with the same filter so that the loop below knows how many rows
           // to read.
           String sql_count = "select count(*) " +
         " from tvage t1 " +
         " where t1.poduzece = ?" +
         "  and  t1.siftrg   = ?";
           // Here select records
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // args[0] is trimmed while p_trgovina is bound as it stands.
          stmt_read.setString(1, args[0].trim());
          stmt_read.setString(2, p_trgovina);
          ResultSet rs  = stmt_read.executeQuery();
          // Here count selected records
          PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setString(1, args[0].trim());
          stmt_count.setString(2, p_trgovina);
          ResultSet rs1  = stmt_count.executeQuery();
          // count(*) always returns exactly one row, so a single next() reaches the value.
          rs1.next();
          wbrojac =rs1.getInt(1);
          rs1.close();
          stmt_count.close();
	    Vector results = new Vector();
	    Vector red = null;    
	// Reads at most wbrojac rows and stops early if the result set runs out. If the count is 3, no
	// more than 3 rows are added, even if the read query returns more.
	for (i = 0; i < wbrojac ; i++)
	{
	    if(rs.next()) {   
		    		red = new Vector();
	    		red.add(Fun.myGetString(rs,"poduzece"));
			red.add(Fun.myGetString(rs,"siftrg"));
			red.add(Fun.myGetString(rs,"sifvaga"));
			// Name and path are trimmed for display, and the other columns are added as read.
			red.add(Fun.myGetString(rs,"naziv_vage").trim());
			red.add(Fun.myGetString(rs,"path").trim());
                        red.add(Fun.myGetString(rs,"stavaka"));
			results.add(red);
	    } else {
		   break;
	    	}
	}
        rs.close();
        stmt_read.close();
	return results;
	} catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
      } 
      // Reached only when the try block threw, so callers get null instead of a row vector.
      return null;                         
      
   }
   
  /**
   * Rebuilds the same context array as the buttons and reloads the rows into _model.
   */
  public static void pomrefresh()
  {
                String par[] = {"","","","","","",""};
      		    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = p_operater;	   
      		    Vector pom = getFileStats(par);
      		    // setDataVector replaces both the rows and the column names, which makes the table
      		    // rebuild its columns.
      		    _model.setDataVector(pom,vnames );	
      		      // Because the columns are rebuilt, the widths and right-aligned renderers set in
      		      // the constructor are lost and have to be set again below.
      		      jt.setModel(_model);     
      	           jt.getColumnModel().getColumn(0).setPreferredWidth(80);
       		     jt.getColumnModel().getColumn(1).setPreferredWidth(80);
       		     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
       		     jt.getColumnModel().getColumn(3).setPreferredWidth(344);
       		     jt.getColumnModel().getColumn(4).setPreferredWidth(244);
                    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
       		    	   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       		     	renderer_right.setHorizontalAlignment(JLabel.RIGHT);                                      
       		     	TableColumn namecol = jt.getColumnModel().getColumn(0); // prva kolona 	     	
       		     	namecol.setCellRenderer(renderer_right);
       		     	TableColumn namecol1 = jt.getColumnModel().getColumn(1); // druga kolona 	     	
       		     	namecol1.setCellRenderer(renderer_right);
       		     	TableColumn namecol2 = jt.getColumnModel().getColumn(2); // treca kolona 	     	
       		     	namecol2.setCellRenderer(renderer_right);     
       		     	TableColumn namecol5 = jt.getColumnModel().getColumn(5); // sesta kolona 	     	
       		     	namecol5.setCellRenderer(renderer_right);     
       		     	poruka.setForeground(Color.red);
			        poruka.setText(Fun.Convert(""));	         			
  } 
 /**
  * Expects at least seven arguments: company, level, warehouse, store, year, status and operator.
  * Fewer cause an exception that the outer catch reports as "Error in main".
  */
 public static void main(String args[])
 {
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];
      try {
          //Open Connection to Data Base
		           try {
					// A failure here is only printed, and the lookups below still run with their
					// "N/A" defaults passed in.
					IniXml.IniXml();
		            } catch (Exception ep) {ep.printStackTrace();}      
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
           // Loads and instantiates the configured JDBC driver class so that DriverManager can
           // find it for the URL on the next line.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (Exception sqle) 
          {
 	         sqle.printStackTrace(); 
                 System.out.println(sqle.getMessage());
          } 
       // Built only after the connection attempt, because the constructor queries the database
       // through con.
       Mp43p01 tf = new Mp43p01(args);
       tf.addWindowListener( new WindowAdapter() // windows listener izlaz iz programa
			{
			// Closes the shared connection when the window closes, after which getFileStats can no
			// longer query.
			public void windowClosing (WindowEvent e)   {
                                try {con.close();} catch (Exception sqle) 
                                    {
                        		sqle.printStackTrace();
                        		System.out.println(sqle.getMessage()); 
                                    }
			                 } 
			                       
	    });
       tf.setVisible(true); 
   }  catch (Exception e){e.printStackTrace(); System.out.println("Error in main"); }
}                    
}

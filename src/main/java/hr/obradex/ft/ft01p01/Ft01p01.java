/*
 * Shows the rows of table f_tsprave for one company in a read-only table and launches the add,
 * edit, delete, print and search forms from buttons or a double click. The constructor takes seven
 * context values from its arguments, loads settings through IniXml, opens one JDBC connection and
 * fills the grid through getFileStats. Every action copies the context fields into a fresh string
 * array, asks Autorizacija.K_Autorizacija whether it may run, then calls the matching form's main
 * with this frame as owner. pomrefresh rereads the data into the shared model, and closing the
 * window closes the connection.
 */
package hr.obradex.ft.ft01p01;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft01p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;

public String w_prghelp = "Ft01p01";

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
 * Opened once in the constructor, read by getFileStats on every load and closed only by the
 * window-closing listener; it stays null if the driver or the connection fails.
 */
public Connection con;

public int wbrojac=0;

	/**
	 * Appended word for word between the company condition and the ORDER BY, so a non-empty value
	 * must begin with a space and a conjunction to give valid SQL.
	 */
	public String sql_where = "";
/**
 * These seven context values are filled from args[0] to args[6] and copied into every parameter
 * array handed to the child forms.
 */
public String p_poduzece = "0";
public String p_nivo     = "0";
public String p_skladiste= "0";
public String p_trgovina = "0";
public String p_godina   = "0";
public String p_status   = "0";
public String p_operater = "";
/**
 * Created only near the end of the constructor; the listeners use it only when an event fires, and
 * by then it has been set.
 */
JLabel poruka;

/**
 * Holds this frame so the anonymous listeners can pass it as owner to the child forms and to
 * Fun.Greska.
 */
Ft01p01 f1;

JTable jt;
/**
 * Column headers, kept in a field because pomrefresh needs them again when it resets the model's
 * data.
 */
Vector vnames;
/**
 * Starts empty; the table first gets its own model built from the constructor's data, and the
 * first pomrefresh replaces it with this one.
 */
DefaultTableModel _model = new DefaultTableModel();
@SuppressWarnings("unchecked")
public Ft01p01(String[] args) {
  setTitle("Održavanje sprava-usluga za terminski plan ");
  
  setSize(800,530);
  Fun.center(this);
  f1 = this;
  // The argument array must hold at least seven entries, or the constructor throws and main prints
  // the error.
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  
try {
  // A failure here is only printed; each lookup below then falls back to "N/A" if its key is
  // absent.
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

/* spajanje na bazu */
try {
		// Load the database driver
      String databaseDriverName = dbDriver;
      // Loads the driver class by name so DriverManager can find a driver for dbUrl.
      Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
}
	
  addWindowListener(new WindowAdapter() {

	 public void windowClosing(WindowEvent e){
      // Runs on a real close and also when the exit button dispatches WINDOW_CLOSING; the null
      // check covers a failed connection.
      try { if(con!=null) con.close(); } catch (Exception ec) { ec.printStackTrace(); }
    }
  });
  
  /* read the file stats */
  Vector stats = getFileStats();
  
  vnames = new Vector();
  vnames.add(Fun.Convert("Šifra"));
  vnames.add(Fun.Convert("Opis"));
  vnames.add(Fun.Convert("Status"));
  vnames.add(Fun.Convert("Cijena"));
  
  
  // Overriding isCellEditable keeps a double click from starting cell editing, so the click
  // reaches the mouse listener below and opens the edit form instead.
  jt = new JTable(stats, vnames){
		private static final long serialVersionUID = 1L;

	public boolean isCellEditable(int rowIndex, int mColIndex){
        return false;  // all cells uneditable
      }
  };
  
  // With auto-resize off, the preferred widths below are kept exactly; 60+550+60+100 = 770 pixels
  // fits the 800-pixel frame, and a narrower window shows a horizontal scrollbar.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);
  
  JScrollPane jsp = new JScrollPane(jt);
  
  getContentPane().add(jsp,BorderLayout.CENTER);
  getContentPane().setBounds(75,90,800,800);
  Font pomfont = new Font("Dialog",Font.BOLD,12);
  jt.getTableHeader().setFont(pomfont);
  
  jt.getColumnModel().getColumn(0).setPreferredWidth(60); 
  jt.getColumnModel().getColumn(1).setPreferredWidth(550);
  jt.getColumnModel().getColumn(2).setPreferredWidth(60);
  jt.getColumnModel().getColumn(3).setPreferredWidth(100);
  
  // Columns 0, 2 and 3 hold the code, the status and the formatted price and are right-aligned;
  // column 1, the description, is left-aligned.
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_right);
  
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_left);
  
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);
  
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_right);
  
  /********************************************/
  /* double click opens the selected record for editing */
  /********************************************/
  jt.addMouseListener(
		    new MouseAdapter(){
		      public void mouseClicked(MouseEvent e){
		        // Any click count above one counts as a double click, and it then does the same as
		        // the edit button.
		        if (e.getClickCount() > 1) {
		       
		          // Slots 0 to 5 carry the context, slot 6 first holds the form key for the check
		          // and is then overwritten with the operator, slot 7 gets the selected code and
		          // slot 10 the operator.
		          String[] par     = {"","","","","","","","","","",""};
		                 par[0]    = p_poduzece;
		                 par[1]    = p_nivo;
		                 par[2]    = p_skladiste;
		                 par[3]    = p_trgovina;
		                 par[4]    = p_godina;
		                 par[5]    = p_status;
		                 par[6]    = "Ft01p01_2";
		                 par[10]    = p_operater;
		                 // Read before the authorization check, so a row selected at the moment of
		                 // the click is the one that gets edited.
		                 int yk = jt.getSelectedRow();
		          	boolean moze = Autorizacija.K_Autorizacija(par);
		      	       if(moze){
		                 try {
		                	 	   par[6]       = p_operater;
		                         if (yk >-1) {
		                         // Column 0 holds the Integer from sifsp, so toString and trim
		                         // give the plain code, for example "17".
		                         par[7]   = jt.getValueAt(yk,0).toString().trim();
		                          // Once the selection is cleared, a later edit or delete shows
		                          // the warning in poruka until another row is chosen.
		                          jt.clearSelection();
		                          Ft01p01_2.main(par,f1);
		                         	 poruka.setForeground(Color.red);
		                         	 poruka.setText(Fun.Convert(""));
		                         } else {
		                         	 poruka.setForeground(Color.red);
		                         	 poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
		                         }
		                 } catch (Exception ep) {
		                         ep.printStackTrace();
		                 }
		      	   }else{
		                               Fun.Greska(f1);
		                             }
		        }
		      }
		    }
		);
  
  
  // Each button gets a keyboard mnemonic, which triggers it with Alt plus the given letter.
  JButton JB_dodavanje = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
  
  JButton JB_ispravak = new JButton("Ispravak");
  JB_ispravak.setMnemonic(KeyEvent.VK_I);
  
  JButton JB_brisi = new JButton("Brisanje");
  JB_brisi.setMnemonic(KeyEvent.VK_B);
  
  JButton JB_stampa=new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P);
  
  JButton JB_trazi=new JButton(Fun.Convert("Tra`i"));
  JB_trazi.setMnemonic(KeyEvent.VK_T);
  
  JButton JB_refres=new JButton(Fun.Convert("Osvije`i"));
  JB_refres.setMnemonic(KeyEvent.VK_O);
  
  JButton JB_izlaz=new JButton(Fun.Convert("Izlaz"));
  JB_izlaz.setMnemonic(KeyEvent.VK_I);
  
  JButton JB_help=new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);
 
    // Adding needs no selected row, so slot 7 stays empty when Ft01p01_1 opens.
    JB_dodavanje.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        String[] par     = {"","","","","","","","","","",""};
                 par[0]    = p_poduzece;
                 par[1]    = p_nivo;
                 par[2]    = p_skladiste;
                 par[3]    = p_trgovina;
                 par[4]    = p_godina;
                 par[5]    = p_status;
                 par[6]    = "Ft01p01_1";
                 par[10]   = p_operater;
            boolean moze = Autorizacija.K_Autorizacija(par);
      	       if(moze){
                 try {
                	 	   par[6]       = p_operater;
                         Ft01p01_1.main(par,f1);
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                 } catch (Exception ep) {
                         ep.printStackTrace();
                 }
	       }else{
         	               Fun.Greska(f1);
                     }
  
        }
      });

        // Follows the same steps as the double-click handler: check the key in slot 6, put the
        // operator there, then pass the selected code in slot 7.
        JB_ispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        String[] par     = {"","","","","","","","","","",""};
                 par[0]    = p_poduzece;
                 par[1]    = p_nivo;
                 par[2]    = p_skladiste;
                 par[3]    = p_trgovina;
                 par[4]    = p_godina;
                 par[5]    = p_status;
                 par[6]    = "Ft01p01_2";
                 par[10]    = p_operater;
                 int yk = jt.getSelectedRow();
          	boolean moze = Autorizacija.K_Autorizacija(par);
      	       if(moze){
                 try {
                	 	   par[6]       = p_operater;
                         if (yk > -1) {
                         par[7]       = jt.getValueAt(yk,0).toString().trim();
                         jt.clearSelection();
                         Ft01p01_2.main(par,f1);
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                         } else {
                                 poruka.setForeground(Color.red);
                                 poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                                }
                 } catch (Exception ep) {
                         ep.printStackTrace();
                 }
      	  }else{
                             Fun.Greska(f1);
                 }
  
        }
      });
      	
      // Uses a thirteen-slot array, and slot 6 is overwritten with the operator only when a row is
      // selected; with no selection only the warning appears.
      JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
      int yk = jt.getSelectedRow();
      String[] par     = {"","","","","","","","","","","","",""};
               par[0]    = p_poduzece;
               par[1]    = p_nivo;
               par[2]    = p_skladiste;
               par[3]    = p_trgovina;
               par[4]    = p_godina;
               par[5]    = p_status;
               par[6]    = "Ft0101_3";
               par[10]   = p_operater;
         	boolean moze = Autorizacija.K_Autorizacija(par);
      	       if(moze){
               try {
          	 	   if (yk > -1){
                       par[6]       = p_operater;
                       par[7]       = jt.getValueAt(yk,0).toString().trim();
                     
                        Ft01p01_3.main(par,f1);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
                        
                       } else {
                         
                               poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                     
                    }
               } catch (Exception ep) {
                       ep.printStackTrace();
            }
       }else{
    	   Fun.Greska(f1);
       }
        } 
      });
      

      // The operator reaches the print form only through slot 6; slot 10 stays empty here.
      JB_stampa.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent event) {
      String[] par     = {"","","","","","","","","","","","",""};
               par[0]    = p_poduzece;
               par[1]    = p_nivo;
               par[2]    = p_skladiste;
               par[3]    = p_trgovina;
               par[4]    = p_godina;
               par[5]    = p_status;
               par[6]    = "Ft01p01_5";
         boolean moze = Autorizacija.K_Autorizacija(par);
      	       if(moze){
               try {
            	        par[6]       = p_operater;
                        new Ft01p01_4(par,f1);
                        Ft01p01_4.main(par,f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                   ep.printStackTrace();
                   }

       }else{Fun.Greska(f1);
            	}
      }
    });

      // Slot 6 still holds the key string when Ft01p01_6 opens, and the operator is not passed.
      JB_trazi.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent event) {
      String[] par     = {"","","","","","","","","",""};
               par[0]    = p_poduzece;
               par[1]    = p_nivo;
               par[2]    = p_skladiste;
               par[3]    = p_trgovina;
               par[4]    = p_godina;
               par[5]    = p_status;
               par[6]    = "Ft01p01_4";
         boolean moze = Autorizacija.K_Autorizacija(par);
      	       if(moze){
               try {
                       Ft01p01_6.main(par,f1);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
               } catch (Exception ep) {
                       ep.printStackTrace();
               }

       }else{Fun.Greska(f1);
            	}
      }
    });

      JB_refres.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent event) {
         pomrefresh();
      }
    });

      JB_izlaz.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent event) {
      // Deferred to the event queue, then the frame is hidden and a WINDOW_CLOSING event is sent
      // so the listener above closes the connection.
      SwingUtilities.invokeLater(new Runnable() {
          public void run(){
        	  		f1.setVisible(false);
        	  		f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
          				}
});
      }
    });

      
      JB_help.addActionListener(new  ActionListener() {
          public void actionPerformed(ActionEvent event) {

          // Builds the path to the help PDF; with the key missing it becomes "N/A/Ft01p01.pdf".
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
        	  Fun.run(ppp);
          } catch (Exception e) {
        	  e.printStackTrace();
          }
        }				        
});      
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
     JPanel p1 = new JPanel();
     // JPanel uses FlowLayout by default and ignores the BorderLayout constraint, so the label
     // and, below, the buttons sit in one centered row in the order they are added.
     p1.add(poruka,BorderLayout.CENTER);
     
      JPanel p  = new JPanel();
    
      p.add(JB_dodavanje,BorderLayout.CENTER);
      p.add(JB_ispravak,BorderLayout.CENTER);
      p.add(JB_brisi,BorderLayout.CENTER);
      p.add(JB_stampa,BorderLayout.CENTER);
      p.add(JB_trazi,BorderLayout.CENTER);
      p.add(JB_refres,BorderLayout.CENTER);
      p.add(JB_izlaz,BorderLayout.CENTER);
      p.add(JB_help,BorderLayout.CENTER);
      
      Container contentPane = getContentPane();
     
      // Adding jsp again moves it from CENTER to NORTH, because a component is removed from its
      // old place when it is added again; CENTER then holds the message panel.
      contentPane.add(jsp,BorderLayout.NORTH);
      contentPane.add(p1,BorderLayout.CENTER);
      contentPane.add(p,BorderLayout.SOUTH);
   }

  /**
  * read the rows of table f_tsprave for the current company
  */
@SuppressWarnings("unchecked")
public Vector getFileStats() {
     try {
String sql;
		  sql = "select  ";
		  // With an empty sql_where the final text is "select   sifsp,  naziv , status , cijena
		  // from f_tsprave where poduzece = ? order by sifsp".
		  sql = sql+ " sifsp,  naziv , status , cijena  from f_tsprave where poduzece = ?";
          if(sql_where.trim().compareTo("") != 0) {
          sql += sql_where;         
      } 
          sql += " order by " + "sifsp";
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // The company is bound as a string parameter, not concatenated, so only sql_where is
          // inserted as raw text.
          stmt_read.setString(1, p_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          
          Vector results  = new Vector();
          Vector red=null;
          
          
          // Two decimals always and digit grouping: 1234567.5 becomes "1,234,567.50" with English
          // symbols, while the separators follow the default locale.
          DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
          
			// Each row becomes a four-element Vector in header order: code, description, status
			// and formatted price; getInt gives 0 for a SQL NULL.
			while (rs.next()) {
				red = new Vector();
				red.add(new Integer(rs.getInt("sifsp")));
				red.add(rs.getString("naziv"));
				red.add(new Integer(rs.getInt("status")));
				red.add(f_cijena.format(Fun.myGetDouble(rs,"cijena")));
				results.add(red);
			}
          rs.close();
          stmt_read.close();
          return results;
          
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return null;
     }
}


@SuppressWarnings("unchecked")
public void pomrefresh() {
   String[] par     = {"","","","","","",""};
            par[0]    = p_poduzece;
            par[1]    = p_nivo;
            par[2]    = p_skladiste;
            par[3]    = p_trgovina;
            par[4]    = p_godina;
            par[5]    = p_status;
            par[6]    = p_operater;
      /* read the file stats */
      Vector pom = getFileStats();
      // setDataVector replaces both rows and headers, so the table rebuilds its columns, and the
      // widths and renderers set in the constructor are lost; that is why they are applied again
      // below.
      _model.setDataVector(pom,vnames);
      jt.setModel(_model);
      Font pomfont = new Font("Dialog",Font.BOLD,12);
      jt.getTableHeader().setFont(pomfont);
      
      jt.getColumnModel().getColumn(0).setPreferredWidth(60); 
      jt.getColumnModel().getColumn(1).setPreferredWidth(550);
      jt.getColumnModel().getColumn(2).setPreferredWidth(60);
      jt.getColumnModel().getColumn(3).setPreferredWidth(100);
      
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);


}

/**
 * Entry point: the command-line arguments must supply the seven context values, and any exception
 * thrown while building the frame is printed.
 */
public static void main(String[] args)  {
   try  {
      Ft01p01 tf=new Ft01p01(args);
      tf.setVisible(true);
   }
   catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
   }

}}

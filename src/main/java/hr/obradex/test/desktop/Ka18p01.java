/*
 * Lists the tdesktop rows for one company, menu and operator in a four-column table, and offers
 * buttons to add or edit a row and to open a help PDF. The constructor copies seven startup
 * arguments into instance fields, loads settings and a connection through IniXml, and fills the
 * table from getFileStats. The add and edit handlers first check Autorizacija with a program id in
 * par[6]. They then reuse the same array to hand the context, menu id and selected key to
 * Ka18p01_1.main, together with this frame. pomrefres reloads the rows into _model and reapplies
 * the column widths and renderer.
 */
package hr.obradex.test.desktop;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Ka18p01 extends MyJFrame 
{
	private static final long serialVersionUID = 1L;
	  public     String      w_prghelp="Ka18p01";
	  
	  public     String      helpDirectory="";
	  public     String      databaseDirectory="";
	  public     String      sNameOfPdf="";
	  public     String      acrobatpath="";
	  public     String      pdfDirectory="";
	  public     String      dbDriver="";
	  public     String      dbUrl="";
	  public     String      dbUser="";
	  public     String      dbPassword="";
	  public     Connection  con;

	  public     int         wbrojac=0;
	  protected  JLabel      poruka;
	        
	  public     String      w_poduzece="0";
	  public     String      w_nivo="0";
	  public     String      w_skladiste="0";
	  public     String      w_trgovina="0";
	  public     String      w_godina="0";
	  public     String      w_status="0";
	  public     String      w_operater="";
	  /**
	   * Alias of this for the anonymous listeners, where this would refer to the listener rather
	   * than the frame.
	   */
	  Ka18p01                f1;		
		  
      public JTable          jt; // display
      /**
       * Starts empty and only becomes the table's model in pomrefres, because the constructor's
       * JTable builds its own model from the two vectors.
       */
      public DefaultTableModel _model = new DefaultTableModel();
      public Vector          vnames; 
	  public String          w_menu_id="";	  
	  
      public Ka18p01(String[] args) {
        
    	 setTitle(Fun.Convert("Konfiguracija desktopa"));
        
   	     f1= this;
   	     setSize (770,600); // Size of windows on screen in pixels.
        
        // args needs at least seven entries, and a shorter array throws here, which main catches
        // and prints.
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];

        // getFileStats trims this before binding, so the trailing space, newline and space never
        // reach the query.
        w_menu_id="Mati\u010dni \n ";
 	    
        try{
        	IniXml.IniXml();
        } catch(Exception ep){ ep.printStackTrace();   }
        helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
        acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

        // getFileStats fetches a connection again and overwrites con before the first query runs.
        con = IniXml.getConnection(); 
        
        addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
           }
        } );

        Vector  stats = getFileStats();
        vnames = new Vector();
        vnames.add(Fun.Convert("Menu"));
        vnames.add(Fun.Convert("Tipka"));
        vnames.add("Opis1");                
        vnames.add("Opis2");                
        
        jt = new JTable(stats,vnames); // Creating JTable
        // With auto-resize off, the four 190-pixel preferred widths set below are kept as given,
        // 760 pixels in all inside the 770-pixel window.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp=new JScrollPane(jt); // Adding JTable to JScrollPane
        getContentPane().add(jsp, BorderLayout.CENTER); // Adding to
        // JFrame.

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        
        jt.getColumnModel().getColumn(0).setPreferredWidth(190);
        jt.getColumnModel().getColumn(1).setPreferredWidth(190);
        jt.getColumnModel().getColumn(2).setPreferredWidth(190);
        jt.getColumnModel().getColumn(3).setPreferredWidth(190);

        // Right-aligns column 0 only, and the second lookup sets the same renderer on that same
        // column again.
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        namecol.setCellRenderer(renderer);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer);

        JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);

        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);

        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_dodavanje.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {

 	        // Fourteen slots: 0 to 5 carry the context, 6 the program id checked by Autorizacija,
 	        // and 10 the operator, while the rest stay empty.
 	        String[] par= {"","","","","","","","","","","","","",""};		  
 	        par[10]=w_operater;
 	        par[0]=w_poduzece;
	       	par[1]=w_nivo;
	       	par[2]=w_skladiste;
	       	par[3]=w_trgovina;
	       	par[4]=w_godina;
	       	par[5]=w_status;
	       	par[6]="Ka18p01_1";
	       	
	       	if(Autorizacija.K_Autorizacija(par) == true ){	                   
	       	
	           	try{
	           		
	           		// Once authorized, slot 6 is reused for the operator, 7 for the menu id and 8
	           		// for the key, which is empty here because a new row has none yet.
	           		par[6]=w_operater;
	        		par[7]=w_menu_id;
	        		par[8]="";
	        		
	        		Ka18p01_1.main(par,f1);

		        	poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert(""));  
	            	        	            	
	           	}	           	  
	           	catch(Exception ep){ ep.printStackTrace();   }           
	       	}
	       	else{
		          Fun.ErrDialog(null, "Niste autorizirani!");    			
	       	}	
          }
        });	
        
        JB_ispravak.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {
			// getSelectedRow returns -1 when no row is selected, and the yk > -1 test below turns
			// that into a prompt in poruka.
			int yk = jt.getSelectedRow();              

 	        String[] par= {"","","","","","","","","","","","","",""};		  
 	        par[10]=w_operater;
 	        par[0]=w_poduzece;
	       	par[1]=w_nivo;
	       	par[2]=w_skladiste;
	       	par[3]=w_trgovina;
	       	par[4]=w_godina;
	       	par[5]=w_status;
	       	par[6]="Ka18p01_2";
	       	
	       	if(Autorizacija.K_Autorizacija(par) == true ){	                   
        		try{

        			if ( yk > -1 ) 
					{
                		par[6]=w_operater;
                		par[7]=w_menu_id;
                		// Column 1 holds tipka, so the selected row's key is handed to Ka18p01_1
                		// in slot 8.
                		par[8]=jt.getValueAt(
								yk,1).toString();
	        		
                		Ka18p01_1.main(par,f1);
                		poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert(""));  
					}
					else {          
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj tipku za ispravak"));  
					}        		            	
	           	}	           	  
	           	catch(Exception ep){ ep.printStackTrace();   }           
	       	}
	       	else{
		          Fun.ErrDialog(null, "Niste autorizirani!");    			
	       	}	
          }
        });	        

        JB_help.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {

             // Builds the path from the settings directory and w_prghelp; with helpDirectory
             // "docs" this gives "docs/Ka18p01.pdf".
             String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
             	
             try{ 
             	Fun.run(ppp);
              } 
             catch (Exception e)
              {
          	     e.printStackTrace();
              }           	      
            
          }
        });
        
        // The listeners above write to poruka, but they only run on clicks that come after the
        // constructor has assigned it here.
        poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so these
		// components are simply laid out in a row.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // jsp was added at CENTER earlier, and adding it again moves it to NORTH because a
        // component has one place in its container; p1 then takes CENTER.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);

        Fun.center(this);
	}	
      
      
  public Vector getFileStats() {
	 
	 try{

	  con = IniXml.getConnection(); 
	   
	  // Filters on the company number and on trimmed menu_id and kor_ime, so stored values padded
	  // with spaces still match the trimmed parameters.
	  String sql=" select "+
		 "      menu_id "+
		 ",     tipka "+
		 ",     opis1 "+
		 ",     opis2 "+
		 "  from tdesktop "+
		 "  where poduzece = ? "+
		 "  and  trim(menu_id)   = ? "+  
		 "  and  trim(kor_ime)   = ? "+	  
		 " order by poduzece, tipka,tipka ";
		
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   // A non-numeric w_poduzece throws NumberFormatException, which the catch below turns into a
	   // null return.
	   stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
	   stmt_read.setString(2, w_menu_id.trim());
	   stmt_read.setString(3, w_operater.trim());
	   ResultSet rs = stmt_read.executeQuery();
	   Vector results = new Vector();
	   Vector red = null;
       int i = 0;	   
       
	   System.out.println(wbrojac);	   
	   
	   // Each row becomes a Vector of four strings in the same order as vnames, which the table
	   // reads as one displayed row.
	   while (rs.next()) {	   
	   	   
		red = new Vector();
		
		  red.add(new String(Fun.myGetString(rs, "menu_id")));
		  red.add(new String(Fun.myGetString(rs, "tipka")));
		  red.add(new String(Fun.myGetString(rs, "opis1")));
		  red.add(new String(Fun.myGetString(rs, "opis2")));
		  
		  results.add(red);
	   }

	   rs.close();
	   stmt_read.close();

	   return results;

	 }
	 catch (Exception sqle) {
		 
	   // Any failure, whether SQL or parsing, is printed, and the method returns null instead of a
	   // row list.
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   return null;
	 }
  }
  /**
   * Reloads the rows and swaps them into _model; setModel makes the table recreate its columns
   * from the model, which drops the earlier widths and renderer, so they are set again below.
   */
  public void pomrefres() {
	       
      Vector pom= getFileStats();
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      
      jt.getColumnModel().getColumn(0).setPreferredWidth(190);
      jt.getColumnModel().getColumn(1).setPreferredWidth(190);
      jt.getColumnModel().getColumn(2).setPreferredWidth(190);
      jt.getColumnModel().getColumn(3).setPreferredWidth(190);

      TableColumn namecol = jt.getColumnModel().getColumn(0);
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.RIGHT);
      namecol.setCellRenderer(renderer);

      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer);
      
	  // Clears any earlier prompt, such as the one asking for a row to be selected.
	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert(""));
	}       
      
  public static void main(String[] args) {
    try {
      // Construction errors, such as too few arguments or a throwing settings call, are caught and
      // printed, and no window is shown.
      Ka18p01 tf = new Ka18p01(args);

      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

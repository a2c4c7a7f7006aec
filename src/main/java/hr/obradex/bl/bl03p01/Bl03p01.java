/*
 * Opens a Swing window that lists rows from table tblbroj joined with tvrbla, filtered by the
 * poduzece, oj and godina values passed on the command line, and shows five columns per row. main
 * reads settings through IniXml, opens the one shared JDBC connection, stores the seven arguments
 * in the static p_ fields and only then builds the frame, because the constructor queries the
 * database at once through getFileStats. Each button first asks Autorizacija for permission using
 * a program code in par[6], then swaps in the operator and starts another program; Osvježi-style
 * refresh reruns the query through pomrefresh. The connection, table, model, column names and
 * status label are static state shared by all of these.
 */
package hr.obradex.bl.bl03p01;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Bl03p01 extends MyJFrame
{
  /**
   * Builds the help file path in the help button, e.g. helpDirectory "docs" gives
   * "docs/Bl03p01.pdf".
   */
  public static String w_prghelp    = "Bl03p01";
  /**
   * These settings are filled by main from IniXml options, each falling back to "N/A" when the key
   * is absent.
   */
  public static String helpDirectory     = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf        = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory      = "";
  public static String dbDriver          = "";
  public static String dbUrl             = "";
  public static String dbUser            = "";
  public static String dbPassword        = "";
  /**
   * Single connection opened in main and used by every getFileStats call; main's window listener
   * closes it when the frame is closing.
   */
  public static Connection con;
  /**
   * Row count from the count query; it caps how many rows getFileStats copies from the main query.
   */
  public static int wbrojac=0;
  /**
   * Status line for the buttons; it is created near the end of the constructor, so the listeners
   * depend on construction having finished before any click.
   */
  protected static JLabel poruka;
  /**
   * Text appended to the read query just before its order by, and handed to the print program as
   * par[7]; while empty it adds nothing to the query.
   */
  public static String sql_where="";
  
  /**
   * Copies of main's args[0] to args[6]; every button and pomrefresh rebuild their parameter
   * arrays from these, so they must be set before the frame is built.
   */
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste= "0";
  public static String p_trgovina = "0";
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater = "";

  JFrame f1;
  static int w_konto8=0;
  // **********************************************************************************
  static JTable  jt;
  static Vector vnames;
  /**
   * Shared model that pomrefresh fills and installs in jt; the constructor's first table uses the
   * model created by the JTable(Vector, Vector) constructor instead.
   */
  static DefaultTableModel _model=new DefaultTableModel();
 
  /**
   * param is main's args; getFileStats reads only param[0], param[3] and param[4].
   */
  public Bl03p01(String[] param){
     // JFrame settings
     super.setTitle(Fun.Convert("Odr`avanje brojeva Uplatnica/Isplatnica"));
     setLocation(110, 100);
     setSize(736, 530);
     Fun.center(this);
     // Window listener
     this.addWindowListener(new WindowAdapter(){
       public void windowClosing(WindowEvent e){
      }
    });   
   // data from DB
   Vector stats= getFileStats(param);
   // specific For this table
    vnames = new Vector();
    // Header order must match the row layout built in getFileStats: brblag, nazivbl, tipbroja, the
    // type label, broj.
    vnames.add(Fun.Convert("Blagajna"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Tip"));
    vnames.add(Fun.Convert("Naziv tipa broja"));
    vnames.add(Fun.Convert("Broj"));
     jt = new JTable(stats, vnames) ;
     // Auto-resize is off so the preferred widths below are kept and wide content scrolls sideways
     // inside the JScrollPane.
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);  
     JScrollPane jsp=new JScrollPane(jt);
     getContentPane().add(jsp, "Center");
     getContentPane().setBounds(75,90,800,800);
     ////////////////////////////////////////////////////////////
     Font pomfont = new Font("Dialog", Font.BOLD , 15);
     jt.getTableHeader().setFont(pomfont);   
     // Widths add up to 720 pixels, inside the 736-pixel frame width.
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(240);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
     jt.getColumnModel().getColumn(3).setPreferredWidth(240);       
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     // Renderi za tablicu
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
     TableColumn namecol = jt.getColumnModel().getColumn(0);
     namecol.setCellRenderer( renderer_right );  
     TableColumn namecol2 = jt.getColumnModel().getColumn(2);
     namecol2.setCellRenderer( renderer_right );  
     TableColumn namecol4 = jt.getColumnModel().getColumn(4);
     namecol4.setCellRenderer( renderer_right );   
     ///////////////////////////////////////////////////      
     JButton JB_dodavanje = new JButton("Dodavanje");
       JB_dodavanje.setMnemonic(KeyEvent.VK_S);
     JButton JB_ispravak  = new JButton("Ispravak");                 
       JB_ispravak.setMnemonic(KeyEvent.VK_I);
     JButton JB_brisi     = new JButton("Brisanje");                 
        JB_brisi.setMnemonic(KeyEvent.VK_B);     
     JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));        
        JB_stampa.setMnemonic(KeyEvent.VK_P);     
     JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));        
        JB_trazi.setMnemonic(KeyEvent.VK_T);     
     JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));        
        JB_refres.setMnemonic(KeyEvent.VK_O);     
     JButton JB_help    = new JButton(Fun.Convert("Pomo}"));        
        JB_help.setMnemonic(KeyEvent.VK_H);      
     // Listener za dugmad
     JB_dodavanje.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         // Slots 0 to 5 carry the context values; slot 6 first names the program
                         // for Autorizacija and is then overwritten with the operator before
                         // launch.
                         String par[]={"","","","","","",""};
                         par[0]=p_poduzece;
                         par[1]=p_nivo; 
                         par[2]=p_skladiste;
                         par[3]=p_trgovina; 
                         par[4]=p_godina;
                         par[5]=p_status;
                         par[6]="Bl03p01_1";
                         // When permission is refused, Fun.Greska is called instead of starting
                         // the program.
                         boolean isok=Autorizacija.Autorizacija(par);
                         if( isok==true) 
                         { try
                           { par[6]=p_operater;
                             Bl03p01_1.main(par);            
                             poruka.setForeground( Color.red);
                             poruka.setText(Fun.Convert(""));
                           }
                           catch(Exception ep)
                           { ep.printStackTrace();} 
                         }
                         else
                         { Fun.Greska(f1);}
      } }); 
      //////////////////////////////////////////////////////////////////////      
      JB_ispravak.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         // getSelectedRow gives -1 when no row is selected, which leads to the
                         // prompt in the else branch.
                         int yk=jt.getSelectedRow();
                         String par[]={"","","","","","","","",""};
                         par[0]=p_poduzece;
                         par[1]=p_nivo; 
                         par[2]=p_skladiste;
                         par[3]=p_trgovina; 
                         par[4]=p_godina;
                         par[5]=p_status;
                         par[6]="Bl03p01_2";
                         boolean isok=Autorizacija.Autorizacija(par);
                         if( isok==true) 
                         { try
                           { if(yk>-1)
                             { par[6]=p_operater;
                               // Columns 0 and 2 (brblag and tipbroja) identify the row and are
                               // passed to the edit program in par[7] and par[8].
                               par[7]=(jt.getValueAt(yk,0)).toString().trim();  //blagajna
                               par[8]=(jt.getValueAt(yk,2)).toString().trim();  //tip broja
                              Bl03p01_2.main(par);            
                              poruka.setForeground( Color.red);
                              poruka.setText(Fun.Convert(""));
                            } 
                           else
                           { poruka.setForeground( Color.red);
                             poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                           }
                          }
                          catch(Exception ep)
                          { ep.printStackTrace();} 
                         }
                         else
                         { Fun.Greska(f1);}

      } }); 
       ///////////////////////////////////////////////////
      JB_brisi.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         int yk=jt.getSelectedRow();
                         // The array has ten slots; only slots 0 to 8 are filled, so par[9] is
                         // passed as an empty string.
                         String par[]={"","","","","","","","","",""};
                         par[0]=p_poduzece;
                         par[1]=p_nivo; 
                         par[2]=p_skladiste;
                         par[3]=p_trgovina; 
                         par[4]=p_godina;
                         par[5]=p_status;
                         par[6]="Bl03p01_3";
                         boolean isok=Autorizacija.Autorizacija(par);
                         if( isok==true) 
                         { try
                           { if(yk>-1)
                             { 
                              par[6]=p_operater;
                              // Same key columns as the edit button, so the delete program
                              // receives the row as brblag and tipbroja.
                              par[7]=(jt.getValueAt(yk,0)).toString().trim();  //blagajna
                              par[8]=(jt.getValueAt(yk,2)).toString().trim();  //tip broja
                              Bl03p01_3.main(par);            
                              poruka.setForeground( Color.red);
                              poruka.setText(Fun.Convert(""));
                            } 
                           else
                           { poruka.setForeground( Color.red);
                             poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                           }
                          }
                          catch(Exception ep)
                          { ep.printStackTrace();} 
                         }
                         else
                         { Fun.Greska(f1);}
      } }); 
       ///////////////////////////////////////////////////
      JB_stampa.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         String par[]={"","","","","","","","","",""};
                         par[0]=p_poduzece;
                         par[1]=p_nivo; 
                         par[2]=p_skladiste;
                         par[3]=p_trgovina; 
                         par[4]=p_godina;
                         par[5]=p_status;
                         par[6]="Bl03p01_5";
                         boolean isok=Autorizacija.Autorizacija(par);
                         if( isok==true) 
                         { try
                           { 
                             par[6]=p_operater;
                             // Passing sql_where lets the print program apply the same extra
                             // condition as the listing query.
                             par[7]=sql_where;  
                             // Unlike the other buttons, the print program is reached through an
                             // instance on which main is called.
                             Bl03p01_5 myprg=new Bl03p01_5();
                             myprg.main(par);            
                             poruka.setForeground( Color.red);
                             poruka.setText(Fun.Convert(""));
                            } 
                          catch(Exception ep)
                          { ep.printStackTrace();} 
                         }
                         else
                         { Fun.Greska(f1);}
      } }); 
       ///////////////////////////////////////////////////
      JB_trazi.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         String par[]={"","","","","","",""};
                         par[0]=p_poduzece;
                         par[1]=p_nivo; 
                         par[2]=p_skladiste;
                         par[3]=p_trgovina; 
                         par[4]=p_godina;
                         par[5]=p_status;
                         par[6]="Bl03p01_4";
                         // Only the permission check and the status reset happen here; no other
                         // program is started.
                         boolean isok=Autorizacija.Autorizacija(par);
                         if( isok==true) 
                         { try
                           { poruka.setForeground( Color.red);
                             poruka.setText(Fun.Convert(""));
                            } 
                          catch(Exception ep)
                          { ep.printStackTrace();} 
                         }
                         else
                         { Fun.Greska(f1);}
      } });        
       ///////////////////////////////////////////////////
      JB_refres.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         // Re-reads the rows with the current p_ fields and sql_where.
                         pomrefresh();
      } }); 
      JB_help.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
      { 
                         // Fun.run receives a one-element array holding the PDF path.
                         String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                         try{ Fun.run(ppp); }
                         catch( Exception e)
                         { e.printStackTrace(); }
      } });        
       // Poslednji red svakog prozora
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);         
      poruka.setForeground( Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      // Panel
      JPanel p1 = new JPanel();                                    
         p1.add(poruka, "Center");   
      // DUGMAD
      JPanel p=new JPanel();
         p.add(JB_dodavanje, "Center");      
         p.add(JB_ispravak, "Center"); 
         p.add(JB_brisi, "Center");
         p.add(JB_stampa, "Center");
         p.add(JB_trazi, "Center");
         p.add(JB_refres, "Center");
         p.add(JB_help, "Center");
     // BEGIN Ext_BL_03_P01:startup
      Container contentPane = getContentPane();
      // jsp was already added at "Center" above; adding it again moves it, since a component sits
      // in one place only, so the final layout is table on top, message in the middle, buttons at
      // the bottom.
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);  
      contentPane.add(p, BorderLayout.SOUTH); 
      this.addWindowListener(new WindowAdapter()
      { public void windowClosing(WindowEvent e)
        {
        }
      });
   // END Ext_BL_03_P01:startup

	}

     /**
      * Formats cell values with the pattern dd.MM.yyyy and aligns them right; if formatter is null
      * it falls back to the default date instance.
      */
     static class DateRenderer extends DefaultTableCellRenderer 
  	{ DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      	public DateRenderer()
      	{ super(); } //end of constructor DateRenderer

      	public void setValue(Object value) 
      	{ if (formatter==null) 
        	{ formatter = DateFormat.getDateInstance();
          	  setHorizontalAlignment(SwingConstants.RIGHT); 
        	} //end of if

      	// A null value shows as an empty cell; any other value goes through DateFormat.format,
      	// which throws IllegalArgumentException for values it cannot format.
      	setText((value == null) ? "" : formatter.format(value));
      	setHorizontalAlignment(SwingConstants.RIGHT); 

  	 } //end of method setValue
  } //end of class DateRenderer
  // **************************************************************************************************************************************************
 public static Vector getFileStats(String[] args)
   {
    try
      {
      // args[0], args[3] and args[4] feed poduzece, oj and godina; a blank or non-numeric value
      // throws here and the catch returns null.
      long w_poduzece = Long.parseLong(args[0].trim());
      long w_oj       = Long.parseLong(args[3].trim());
      long w_godina   = Long.parseLong(args[4].trim());
      // Bind order: 1 and 2 are poduzece for both tables, 3 is t2.oj, 4 is godina, 5 is t1.oj; the
      // order by sorts on poduzece, brblag, tipbroja.
      String sql="select            t1.poduzece,  t1.brblag  ,  t2.nazivbl ,  t1.tipbroja,  t1.broj       from tblbroj t1, "+
                 "tvrbla t2  where t1.poduzece = ?  and  t2.poduzece = ?  and  t2.oj       = "+ 
                 "?  and  t1.godina   = ?  and  t1.oj       = ? "+
                 " and  t2.brblag   = t1.brblag "+sql_where+" order by 1,2,4";
      // The count uses the same three filters on tblbroj alone, without the join or sql_where, so
      // it can differ from the number of rows the read query returns.
      String sql_count = "select count(*)  from tblbroj  where poduzece = ?  and  godina   = "+ 
                          "?  and  oj       = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql); 
      stmt_read.setLong(1, w_poduzece);
      stmt_read.setLong(2, w_poduzece);
      stmt_read.setLong(3, w_oj);
      stmt_read.setLong(4, w_godina);
      stmt_read.setLong(5, w_oj);
      ResultSet rs=stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count); 
      stmt_count.setLong(1, w_poduzece);
      stmt_count.setLong(2, w_godina);
      stmt_count.setLong(3, w_oj);
      ResultSet rs1=stmt_count.executeQuery();
      rs1.next();
      // Example: count 5 with 3 joined rows shows 3 rows; count 2 with 4 joined rows shows only 2.
      wbrojac=rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      Vector results = new Vector();

      int i=0;
      Vector red=null;
      
      // i<wbrojac is tested first, so rs.next() is not called once the cap is reached.
      for (i=0;(i<wbrojac && rs.next()) ;i++)
      { red  = new Vector();
         red.add(rs.getString("brblag"));
         red.add(rs.getString("nazivbl"));
         red.add(rs.getString("tipbroja"));
         // tipbroja 1 and 2 get their own labels and every other value the third label; a null or
         // non-integer tipbroja makes parseInt throw and the whole load returns null.
         if(Integer.parseInt(rs.getString("tipbroja"))==1)
         { red.add("Uplatnica"); }
         else
         { if(Integer.parseInt(rs.getString("tipbroja"))==2)
           { red.add("Isplatnica"); }
           else
           { red.add("Blag.izvj."); }
         }
         // broj is read as a string, so the table shows it as stored.
         red.add(rs.getString("broj"));   
         
      results.add(red);
       }
      rs.close();
      stmt_read.close();
      return results;
      } 
      catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return null;}
  }
//////////////////////////////////////////////
          public static void pomrefresh()
    {
              // Only slots 0, 3 and 4 are read by getFileStats; the rest just mirror the button
              // arrays.
              String par[]={"","","","","","",""};
              par[0]=p_poduzece;
              par[1]=p_nivo; 
              par[2]=p_skladiste;
              par[3]=p_trgovina; 
              par[4]=p_godina;
              par[5]=p_status;
              par[6]=p_operater;
    
    
      Vector pom= getFileStats(par);
      // Replaces all rows at once while keeping the same column names.
      _model.setDataVector(pom,vnames);
      // Installing the model rebuilds the table columns, which drops widths and renderers, hence
      // the setup repeated below.
      jt.setModel(_model);  
      ////////////////////////////////////////////////////////////
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(240);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
     jt.getColumnModel().getColumn(3).setPreferredWidth(240);      
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     // Renderi za tablicu
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
     TableColumn namecol = jt.getColumnModel().getColumn(0);
     namecol.setCellRenderer( renderer_right );  
     TableColumn namecol2 = jt.getColumnModel().getColumn(2);
     namecol2.setCellRenderer( renderer_right );  
     TableColumn namecol4 = jt.getColumnModel().getColumn(4);
     namecol4.setCellRenderer( renderer_right );   
  	                                                          
   }


    public static void main(String[] args)
     {
        // These reads sit outside the try, so fewer than seven arguments throws out of main before
        // any window appears.
        p_poduzece = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        try 
        { try
          { IniXml.IniXml();
          }
          catch(Exception ep)
          { ep.printStackTrace();} 
          // A failure in IniXml.IniXml() is only printed, and the lookups below then give "N/A"
          // for missing keys.
          helpDirectory    =IniXml.opcije.get("helpDirectory"   ,"N/A");
          databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory     =IniXml.opcije.get("pdfDirectory"    ,"N/A");
          acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");
          dbDriver         =IniXml.opcije.get("dbDriver"        ,"N/A");
          dbUrl            =IniXml.opcije.get("dbUrl"           ,"N/A");
          dbUser           =IniXml.opcije.get("dbUser"          ,"N/A");
          dbPassword       =IniXml.opcije.get("dbPassword"      ,"N/A");
          try
          { String databaseDriverName = dbDriver;
            // A driver or connection failure is printed and leaves con unset, yet the frame is
            // still built and getFileStats then ends in its catch.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } 
          catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
          // Built only after the p_ fields and con are set, because the constructor runs the query
          // immediately.
          Bl03p01 tf = new Bl03p01(args);
          // This listener is the one that closes the shared connection; the two windowClosing
          // handlers added in the constructor have empty bodies.
          tf.addWindowListener(new WindowAdapter(){
              public void windowClosing(WindowEvent e){
                  try
                 { con.close(); }
                 catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
              }
          });
          tf.setVisible(true);
        }
        catch(Exception e)
        { e.printStackTrace();
          System.out.println("Error in main");
        }        
    }
}

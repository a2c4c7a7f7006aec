/*
 * Opens a window that lists label records (code and text) for one company from the tnaljep table
 * and lets the user add, edit, delete, refresh and open help. The constructor reads seven
 * positional arguments, loads settings through IniXml, opens one JDBC connection kept in con,
 * builds the table from getFileStats and wires the buttons. Every action except refresh and help
 * first passes a parameter array whose slot 6 names the sub-program to Autorizacija; add and edit
 * then open Mp42p03_1, while delete runs SQL here and reloads through pomrefresh. The connection
 * is closed when the window closes.
 */
package hr.obradex.mpvp.mp42p03;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp42p03 extends MyJFrame 
{
  /**
   * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
   */
  public  String w_prghelp      = "Mp42p03";
  public	String helpDirectory    = "";
  public  String databaseDirectory  = "";
  public  String sNameOfPdf       = "";
  public  String acrobatpath      = "";
  public  String pdfDirectory     = "";
  public  String dbDriver     = "";
  public  String dbUrl      = "";
  public  String dbUser     = "";
  public  String dbPassword   = "";
	/**
	 * Shared by getFileStats and the delete action; it stays null if the connection fails, and
	 * each later query then throws inside its own try block.
	 */
	public  Connection con;
	/**
	 * Row count from the last getFileStats call; it caps how many rows of the read query are
	 * copied into the table.
	 */
	int wbrojac=0;
  /**
   * Status line under the table; every action resets or sets its text, so it must exist before any
   * button is clicked (it is created later in the constructor, but before the frame is shown).
   */
  protected  JLabel poruka;
  public  String sql_where      = "";
  
  public  String w_poduzece = "0";
  public  String w_nivo     = "0";
  public  String w_skladiste  = "0";
  public  String w_trgovina = "0";
  public  String w_godina   = "0";
  public  String w_status   = "0";
  public  String w_operater = "";
  Mp42p03 f1;
  JTable jt;
  /**
   * Column headers, kept so each reload can pass the same headers back into the model.
   */
  Vector vnames;
  /**
   * Reused model that each reload refills and puts back on the table, replacing the one the JTable
   * constructor made.
   */
  DefaultTableModel _model = new DefaultTableModel();

  public Mp42p03(String[] args)
  {
    super.setTitle(Fun.Convert("Odr`avanje naljepnica"));
    
    f1=this;
    setLocation(110,100);
    setSize(800,530);

    // Needs at least seven arguments in this order: company, level, warehouse, store, year,
    // status, operator. Fewer throws ArrayIndexOutOfBoundsException, which main catches and
    // prints, so no window appears.
    w_poduzece      = args[0];
     w_nivo           = args[1];
     w_skladiste    = args[2];
     w_trgovina     = args[3];
     w_godina       = args[4];
     w_status       = args[5];
     w_operater     = args[6];
    
    try
    {
      try
      {IniXml.IniXml();}
        catch(Exception ep){ep.printStackTrace();}
          
			// Each setting is read with "N/A" as the second argument; unset paths or connection
			// values then fail later, at connect time or when help is opened.
			helpDirectory       = IniXml.opcije.get("helpDirectory","N/A")   ;
      databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver       			= IniXml.opcije.get("dbDriver","N/A")   ;
      dbUrl      				  = IniXml.opcije.get("dbUrl","N/A");
      dbUser      				= IniXml.opcije.get("dbUser","N/A");
      dbPassword      		= IniXml.opcije.get("dbPassword","N/A");
        
      try 
      { // Load the database driver
        String databaseDriverName = dbDriver;
        // Loading and instantiating the named driver class registers it, so DriverManager can
        // resolve dbUrl on the next line.
        Class.forName(databaseDriverName).newInstance();
        // Get a connection to the database
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle)
      {sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // After this dialog the constructor still builds the window; with con null, getFileStats
      // returns null and the table model treats that as zero rows.
      Fun.ErrDialog(null,"Nije moguce spojiti se na bazu podataka! " + sqle.getMessage());
      }
      
      // Close the connection when the window closes
      f1.addWindowListener
      (new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            try
            {con.close();}
            catch(Exception e1){}
          }
        }
      );
    }
  		catch (Exception e){e.printStackTrace();System.out.println("Error in main");}

     // The trimmed company code is the value bound into every query and delete from here on.
     w_poduzece       = args[0].trim();

    addWindowListener
    (new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          try
          {con.close();}
          catch(Exception e1){}
         }
      }
    );
    
    Vector stats = getFileStats();
    vnames = new Vector();           
    vnames.add(Fun.Convert("[ifra "));
    vnames.add(Fun.Convert("Tekst naljepnice "));
    jt = new JTable(stats,vnames);

    // Autoresize is off so the preferred widths below (80 + 705 = 785 pixels) are kept as set,
    // inside the 800-pixel frame.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,BorderLayout.CENTER); 
    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font ("Dialog", Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    // colum 1.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    // colum 2.
    jt.getColumnModel().getColumn(1).setPreferredWidth(705);


    DefaultTableCellRenderer renderer_right = 
          new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(
        SwingConstants.RIGHT);
    // Right-aligns the code column; refresh and pomrefresh repeat this because a new model resets
    // the column setup.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic('D');
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic('I');
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic('B');
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');

    JB_dodavanje.addActionListener
    (  new ActionListener()
      { public void actionPerformed(ActionEvent evt)
        {
            // Slots 0 to 5 carry the session context and slot 6 the sub-program checked by
            // Autorizacija; after the check, slot 6 is reused for the operator and slot 7 holds
            // the record key, "0" when adding.
            String[] par= { "", "", "", "", "", "", "", "", "" }; // parametri
            par[0] = w_poduzece;  par[1] = w_nivo;  par[2] = w_skladiste;  par[3] = w_trgovina;  par[4] = w_godina;   par[5] = w_status; par[6] = "Mp42p03_1"; 
            if(Autorizacija.Autorizacija(par))
            {
              try
              {
                par[6] = w_operater;
                par[7] = "0";
                Mp42p03_1.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
             }
              catch(Exception ep){ep.printStackTrace();}
            }
            else
            { Fun.ErrDialog(null,"Niste autorizirani!");  }
          }
      }
    );
    
    JB_ispravak.addActionListener
    (  new ActionListener()
      { public void actionPerformed(ActionEvent evt)
        {
            // -1 when no row is selected, which sends control to the "select a row" message
            // instead of opening the form.
            int yk=jt.getSelectedRow();

            String[] par= { "", "", "", "", "", "", "", "" }; // parametri
            par[0] = w_poduzece;  par[1] = w_nivo;  par[2] = w_skladiste;  par[3] = w_trgovina;  par[4] = w_godina;   par[5] = w_status; par[6] = "Mp42p03_2";
            if(Autorizacija.Autorizacija(par))
            {
              try
              {
                if (yk>-1)
                {
                  par[6] = w_operater;
                  // Passes the code of the selected row as the key, so Mp42p03_1 opens with that
                  // record instead of the "0" used by add.
                  par[7] = jt.getValueAt(yk,0).toString();
                  Mp42p03_1.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                  }
                else
                {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));
                  }
              }
              catch(Exception ep){ep.printStackTrace();}
            }
            else
            { Fun.ErrDialog(null,"Niste autorizirani!");}
         }
      }
    );

    JB_brisi.addActionListener
    (  new ActionListener()
      { public void actionPerformed(ActionEvent evt)
        {
            int yk=jt.getSelectedRow();

            String[] par= { "", "", "", "", "", "", "", "", "", "" }; // parametri
            par[0] = w_poduzece;  par[1] = w_nivo;  par[2] = w_skladiste;  par[3] = w_trgovina;  par[4] = w_godina;   par[5] = w_status; par[6] = "Mp42p03_3";
            if(Autorizacija.Autorizacija(par))
            {
              try
              {
                if (yk>-1)
                {
                  par[6] = w_operater;
                  par[7] = jt.getValueAt(yk,0).toString();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                  // The delete runs only if the user confirms this dialog; declining leaves the
                  // table and data as they are.
                  if (Fun.DaNeDialog(null," \u017delite li stvarno brisati naljepnicu !!"))
                  {
                    try 
                    {
                      // Deletes by company and code together, so the same code under another
                      // company is left in place.
                      String sql ="delete from tnaljep " + 
                                "          where poduzece  = ?" +
                                " and  sifra     = ?";
                      
                      PreparedStatement stmt = con.prepareStatement(sql);
                      stmt.setString(1, w_poduzece);
                      stmt.setString(2, jt.getValueAt(yk,0).toString());
                      stmt.executeUpdate();
                      stmt.close();
                      // Reloads from the database so the deleted row disappears; the success
                      // message is set after the reload because pomrefresh clears the status line.
                      pomrefresh();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Podaci obrisani !!"));
                      }
                      catch (Exception sqle)
                      {sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      }
                  }  
                }
                else
                {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));
                }
              }
              catch(Exception ep){ep.printStackTrace();}
           }
            else
            {Fun.ErrDialog(null,"Niste autorizirani!");}
         }
      }
    );


    JB_stampa.addActionListener
    (  new ActionListener()
      { public void actionPerformed(ActionEvent evt)
        {
            String[] par= { "", "", "", "", "", "", "" }; // parametri
            par[0] = w_poduzece;  par[1] = w_nivo;  par[2] = w_skladiste;  par[3] = w_trgovina;  par[4] = w_godina;   par[5] = w_status; par[6] = "Mp42p03_5";
            if(Autorizacija.Autorizacija(par))
            {
              try
              { poruka.setForeground(Color.red);
                // After authorization this action only clears the status line.
                poruka.setText(Fun.Convert(""));
                }
              catch(Exception ep){ep.printStackTrace();}
           }
            else
            { Fun.ErrDialog(null,"Niste autorizirani!");}
          }
      }
    );
    JB_refres.addActionListener
    (  new ActionListener()
      { public void actionPerformed(ActionEvent evt)
        {
            String[] par= { "", "", "", "", "", "", "" }; // parametri
            par[0] = w_poduzece;  par[1] = w_nivo;  par[2] = w_skladiste;  par[3] = w_trgovina;  par[4] = w_godina;   par[5] = w_status; par[6] = w_operater; 

            // Same reload as pomrefresh, done inline: refill the shared model, put it back on the
            // table and restore widths and alignment.
            Vector pom = getFileStats();
            _model.setDataVector(pom,vnames);
            jt.setModel(_model);
            jt.getColumnModel().getColumn(0).setPreferredWidth(80);
            jt.getColumnModel().getColumn(1).setPreferredWidth(705);

            DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
            TableColumn namecol = jt.getColumnModel().getColumn(0);
            namecol.setCellRenderer(renderer_right);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
           }
      }
    );
    JB_help.addActionListener
    (  new ActionListener()
      { public void actionPerformed(ActionEvent evt)
        {
				  String[] ppp =
				  { (helpDirectory+"/"+w_prghelp+".pdf") };
   				try { Fun.run(ppp); }
  				catch ( Exception e ) { e.printStackTrace(); }
        }
      }
    );

    // ----------------------------------------------------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    // The default flow layout of JPanel ignores the BorderLayout constraint, so the label and the
    // buttons below sit in a row in the order added.
    p1.add(poruka,BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);  
    p.add(JB_ispravak,BorderLayout.CENTER); 
    p.add(JB_brisi,BorderLayout.CENTER); 
    p.add(JB_stampa,BorderLayout.CENTER); 
    p.add(JB_refres,BorderLayout.CENTER); 
    p.add(JB_help,BorderLayout.CENTER); 
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, so the final layout is table on top, status
    // line in the middle and buttons at the bottom.
    contentPane.add (jsp, BorderLayout.NORTH);
    contentPane.add (p1,  BorderLayout.CENTER); 
    contentPane.add (p,   BorderLayout.SOUTH); 
    
    Fun.center(this);
  }

  // ----------------------------------------------------------------------------

  public Vector getFileStats()
  {try 
    {
      // Selects oznaka too, but only sifra and tekst are copied into each row, matching the two
      // headers; ordering is by the first column, the code.
      String sql =
        " select  sifra ," +
        "  tekst ," +
        "  oznaka " +
        "   from tnaljep" +
        " where " +
        " poduzece = ?" +
        " order by 1";

      String sql_count = 
        "select count(*) from tnaljep" +
        " where " +
        " poduzece = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      
    	// The count runs after the read query is already open; its result bounds the copy loop
    	// below.
    	PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
		  ResultSet rs1 = stmt_count.executeQuery();
    	rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();      stmt_count.close();

      
      Vector results = new Vector();
      Vector red = null;

      int i=0;
      // Stops at whichever ends first, the count or the result set: a count of 3 with 3 rows
      // copies rows 0 to 2, and a count of 0 copies nothing even if rows exist.
      for(i=0; i < wbrojac && rs.next(); i++)
      {
          red = new Vector();
          red.add(Fun.myGetString(rs,"sifra"));
          red.add(Fun.myGetString(rs,"tekst"));
          results.add(red);
      }
    	rs.close();
      stmt_read.close();

      return results;
     }
      catch (Exception sqle)
        {sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Returns null on any failure, including a null connection; the model treats this as an
        // empty table, so the user sees no rows and no message.
        return null;
        }
  }

  /**
   * Reloads rows for the current company into the shared model and restores column widths and
   * alignment that setModel resets; it ends by clearing the status line, so callers set any
   * message after calling it.
   */
  public void pomrefresh()
  {
  String[] par= { "", "", "", "", "", "", "" }; // parametri
  par[0] = w_poduzece;  par[1] = w_nivo;  par[2] = w_skladiste;  par[3] = w_trgovina;  par[4] = w_godina;   par[5] = w_status; par[6] = w_operater;

  Vector pom = getFileStats();
  _model.setDataVector(pom,vnames);
  jt.setModel(_model);
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(705);

  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert(""));
  }

  // ----------------------------------------------------------------------------
 /**Main metoda*/
  public static void main(String[] args) 
  {
    try
    {
      // Exceptions thrown while building the frame, such as too few arguments, are caught here and
      // printed, and no window is shown.
      Mp42p03 tf = new Mp42p03(args);
      tf.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
   }
}

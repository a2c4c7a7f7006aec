/*
 * Shows, in a Swing window, the distinct partners (code and name) that have event rows for the
 * current company, with buttons to add, edit, delete, print, search, refresh and open help. main
 * copies the launch arguments into static fields, loads settings through IniXml and opens the
 * shared JDBC connection before building the frame, because the constructor already queries
 * through that connection. The argument at index 7 chooses between tstdevent ("STD") and
 * tspeevent, both for listing and for deletion. Every action except refresh and help first asks
 * Autorizacija for permission, passing the context fields plus a program name. Refresh reloads the
 * table from getFileStats into the shared model.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.util.Enumeration;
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

/**
 * All state lives in static fields, so the listeners, getFileStats and pomrefresh share one
 * connection, one table and one status label.
 */
public class Fd01p01 extends MyJFrame
{ 
  /**
   * Base name of the help PDF, which the help button opens as helpDirectory/Fd01p01.pdf.
   */
  public static String w_prghelp      = "Fd01p01"; 
  /**
   * main fills this and the directory and database settings below from the IniXml options, each
   * falling back to "N/A" when the key is missing.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Single connection used by every query. It is opened in main and closed when the window closes,
   * and delete switches it to manual commit for the duration of one transaction.
   */
  public static Connection con;
  public static int wbrojac = 0;
  /**
   * Status line between the table and the buttons. Handlers write red messages here and clear it
   * after an action succeeds.
   */
  protected static JLabel  poruka;	
  /**
   * Raw SQL text appended directly after the last join condition in getFileStats, so a non-empty
   * value has to begin with a connective such as "and".
   */
  public static String sql_where = "";
  public static int  insert_brojobrr =  0;
  /**
   * Context values copied from args[0..5] in main. They fill the first six slots of every
   * parameter array, and the company and year are bound into the queries.
   */
  public static String w_poduzece     = "0";
  public static String w_nivo         = "0";
  public static String w_skladiste    = "0";
  public static String w_trgovina     = "0";
  public static String w_godina       = "0";
  public static String w_status       = "0";
  /**
   * args[6]. It replaces the program name in slot 6 of the parameter array once authorization has
   * passed.
   */
  public static String w_operater     = "";

  JFrame      f1;
  Fd01p01    f2;
  /**
   * Copied from args[7]. "STD" selects tstdevent; any other value selects tspeevent.
   */
  static String w_tip = "";

  /**
   * The table, its two column headings and the model that pomrefresh reloads.
   */
  static JTable jt;
  static Vector vnames;
  static DefaultTableModel _model = new DefaultTableModel() ;
   
  public Fd01p01(String[] args)
  {
    
    // args needs at least eight entries, because index 7 sets both the title and w_tip.
    super.setTitle(args[7].compareTo("STD") == 0 ? "Redovne usluge" : "Povremene usluge" );
    setSize(750,600);
    Fun.center(this); 
    
    w_tip     = args[7];
   
    /* Hvatanje Window close-event (Windows + X button) */
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing the window closes the shared connection; main registers a second listener that
        // does the same.
        try { con.close();  
        } catch ( Exception sqle){ 
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
    });
    
    // Queries at construction time, so con must already be open. A failed query yields null
    // instead of rows.
    Vector stats = getFileStats();

    vnames = new Vector();
    
    vnames.add(Fun.Convert("\u0160ifra"));
    vnames.add(Fun.Convert("Ime i prezime korisnika")); 
    
    jt = new JTable(stats, vnames);
    // With auto-resize off, the fixed widths set below (80 + 650 = 730 pixels) are kept, and the
    // scroll pane scrolls horizontally when needed.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800) ;

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont); 

    // One renderer instance draws every header. pomrefresh repeats this setup because installing a
    // model rebuilds the columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columns = jt.getColumnModel().getColumns();
 
    while (columns.hasMoreElements())
    {
      ( (TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }
 
    // ---------------------------------------------------------------- 
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(650);
	
    // Only the code column gets this right-aligned renderer; the name column keeps the default
    // alignment.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  
	 
 
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
 
    // ---------------------------------------------------------------- 
    JButton JB_dodavanje = new JButton("Dodavanje");
    // Each mnemonic makes its button reachable with Alt plus the given letter.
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
    
    JB_dodavanje.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Slots 0–5 hold the context. Slot 6 first carries the program name for the authorization
        // check and then the operator. Here slot 7 carries w_tip, and no code is passed, so
        // Fd01p01_1 opens without a selected partner.
        String[] par = { "", "" ,"", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Fd01p01_1";
          
        // When authorization is refused, Fun.Greska reports it and no form opens.
        if( Autorizacija.Autorizacija( par ))
        {  
          try
          {
            par[6] = w_operater;
            par[7] = w_tip;
            Fd01p01_1.main(par, f2);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch ( Exception ep )
          { 
            ep.printStackTrace();
          }
        } 
        else {
          Fun.Greska(f1);
        } 
      }
    });    
    JB_ispravak.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // -1 when no row is selected. This is a view index, which matches jt.getValueAt, since
        // that also takes view indices.
        int yk = jt.getSelectedRow();
        // Ten slots, so the selected partner code fits into slot 8. The same Fd01p01_1 form is
        // used as for adding.
        String[] par = { "", "" ,"", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Fd01p01_2";
          
        if( Autorizacija.Autorizacija( par ))
        {  
          try
          {
	        if ( yk > -1 )
	        {
	          par[6] = w_operater;
	          par[7] = w_tip;
	          par[8] = jt.getValueAt(yk,0).toString();
	          // A row with a blank name counts as no selection, and the form is not opened.
	          if ( jt.getValueAt(yk,1).toString().trim().compareTo("") == 0 )
	          {
		        poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj podatak za ispravak"));
	          } else {
                Fd01p01_1.main(par, f2);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
                
	          } 
	        } else {
	          poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj podatak za ispravak"));
	        } 
          } // try
          catch ( Exception ep )
          { 
            ep.printStackTrace();
          }
        } // Autorizacija
        else {
          Fun.Greska(f1);
        } 
      }
    });
    JB_brisi.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        int yk = jt.getSelectedRow();
        String[] par = { "", "" ,"", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Fd01p01_3";
              
        if( Autorizacija.Autorizacija( par ))
        {  
          try {
            if ( yk > -1 )
            {
              par[6] = w_operater;
              // Unlike in edit, slot 7 holds the partner code here, not w_tip.
              par[7] = jt.getValueAt(yk,0).toString();
              if ( jt.getValueAt(yk,1).toString().trim().compareTo("") == 0 )
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" korisnika za brisanje"));
              }	else {
                if ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati korisnika ?" ) ) )
                {
                  try // Blok za SQL 
                  {
                    // Auto-commit is turned off so that the turnover check and the delete run as
                    // one transaction, committed or rolled back below.
                    con.setAutoCommit(false);
	                   
                    // brisi_stavku returns false both when tracun has rows for this partner in
                    // w_godina and when its SQL fails. Either way the thrown exception jumps to
                    // the rollback. A non-numeric code makes parseInt throw and ends up there too.
                    if ( brisi_stavku(Integer.parseInt(jt.getValueAt(yk,0).toString())) == false )
	                {
	                  throw new Exception("Korisnik se ne smije brisati jer postoji njegov promet u odabranoj poslovnoj godini");
	                }
                    con.commit();
                    // Reloads the table after the commit so the deleted partner disappears from
                    // the list.
                    pomrefresh();
          	        poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Podaci brisani"));
                  }	catch( Exception sqle ) {
                    try
                    {
                      // Rolls back, restores auto-commit and shows the exception text; any error
                      // raised during this cleanup is ignored.
                      con.rollback() ; 
                      con.setAutoCommit(true);
                      System.out.println("rollback") ; 
			          Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                    } catch  ( Exception e ) {} 
                  } 
                  try
                  {
                    // Restores auto-commit after both success and failure, so later statements run
                    // in auto-commit mode again.
                    con.setAutoCommit(true);
                  } catch  ( Exception e ) {} 
                } // odgovor Ne => nista se ne brise
              }
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" korisnika za brisanje"));
            } 
          } // try
          catch ( Exception ep )
          { 
            ep.printStackTrace();
          } // catch
        } // Autorizacija
        else {
          Fun.Greska(f1);
        } 
      }
    });
    JB_stampa.addActionListener(new ActionListener()
    {
	  public void actionPerformed(ActionEvent event)
	  {  
        // Authorization is checked under the name Fd01p02. Fd01p01_2 is then constructed directly
        // with the operator in slot 6 and the fixed values "0" and "999999" in slots 7 and 8.
        String[] par = { "", "" ,"", "", "", "", "", "", "", "" };
	    par[0] = w_poduzece;
	    par[1] = w_nivo;
	    par[2] = w_skladiste;
	    par[3] = w_trgovina;
	    par[4] = w_godina;
	    par[5] = w_status;
	    par[6] = "Fd01p02";
		     
	    if( Autorizacija.Autorizacija( par ))
	    {
	      try
	      {
            par[6] = w_operater;
		    par[7] = "0" ;
		    par[8] = "999999" ;
		    Fd01p01_2 m = new Fd01p01_2(par);
		    try {
		      m.wait(100);
		    } catch( Exception e ) {}
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
	      }
	      catch ( Exception ep )
	      {
		    ep.printStackTrace();
          }  // catch
	    } 
	    else {
	      Fun.Greska(f1);	
	    }
      }
	});

    JB_trazi.addActionListener(new ActionListener()
    {
	  public void actionPerformed(ActionEvent event)
	  {
        // Only seven slots are used, and the program name stays in slot 6 because no operator is
        // added. Any filter that Fd01p01_3 stores takes effect the next time getFileStats runs.
        String[] par = { "", "" ,"", "", "", "", "" };
	    par[0] = w_poduzece;
	    par[1] = w_nivo;
	    par[2] = w_skladiste;
	    par[3] = w_trgovina;
	    par[4] = w_godina;
	    par[5] = w_status;
	    par[6] = "Fd01p01_3";
		     
	    if( Autorizacija.Autorizacija( par ))
	    {
	      try
	      {
		    Fd01p01_3.main(par, f2);
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
          }
	      catch ( Exception ep )
	      {
            ep.printStackTrace();
	      }
	    } 
	    else {
 	      Fun.Greska(f1);	
	    }
      }
	});

    JB_refres.addActionListener(new ActionListener()
    {
	  public void actionPerformed(ActionEvent event)
	  {
	    // Skips authorization and reruns the query with the current sql_where.
	    pomrefresh();
	  }
	});
    JB_help.addActionListener(new ActionListener()
    {
	  public void actionPerformed(ActionEvent event)
	  {
	        
        // Fun.run receives the help PDF path as a one-element argument array.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	    try {  
  	      Fun.run(ppp);
	    } catch( Exception e )
        { e.printStackTrace(); } 
	  }
	});

	 
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    // p1 uses the default FlowLayout of JPanel, which centers the single label.
    p1.add(poruka, BorderLayout.CENTER);
	 
    JPanel p = new JPanel();
     
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // The scroll pane was first added at CENTER. Adding it again to the same container moves it to
    // NORTH, and p1 then takes the CENTER area, so the message line sits between the table and the
    // buttons.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

     
    addWindowListener(new WindowAdapter()  
    { 
      public void windowClosing(WindowEvent e)
      {}
    });
  } // End of Constructor
    
   

    
  /**
   * Renders date values as dd.MM.yyyy, right-aligned, and shows an empty cell for null. If the
   * formatter is ever null, it falls back to the default date format.
   */
  static class DateRenderer extends DefaultTableCellRenderer 
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy") ;
            
    public DateRenderer() { } 

    public void setValue(Object value) 
    { 
      if ( formatter == null )
      {
        formatter = DateFormat.getDateInstance(); 
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value)); 
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  public static Vector getFileStats()
  {
    try
    {
      // Lists each partner once (distinct) that has at least one event row for w_poduzece. The
      // name comes from tpartner for the same company.
      String sql = " select distinct t2.sifpart, t2.nazpart1 " + 
                   "     from tstdevent t1, tpartner t2 " +
                   "  where t1.poduzece =  ? " + 
                   "    and t1.poduzece =  t2.poduzece " + 
                   "    and t1.sifpart  =  t2.sifpart  "; 
      if ( w_tip.compareTo("STD") != 0 )
      {
        // replaceAll reads the table name as a regex. It contains no special characters, so this
        // acts as a plain text substitution.
        sql =sql.replaceAll("tstdevent","tspeevent");
      } 
      // sql_where (the filter from Fd01p01_3) goes before the ordering. It is empty by default.
      sql = sql + sql_where + "  order by  2 ";
      // Sorts by the second selected column, nazpart1. Only the company is bound as a parameter;
      // sql_where is concatenated as text.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      // Each row is a two-element Vector (code, name) that matches the two headings in vnames. No
      // matches gives an empty table.
      Vector results = new Vector();
      Vector red = null;
      while (rs.next())
      {
        red = new Vector();
        red.add(rs.getString("sifpart")); 
        red.add(rs.getString("nazpart1"));
        results.add(red);
      } 
      rs.close();
      stmt_read.close();
      return results;

    } catch ( Exception sqle ){ 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    // Reached only after an exception, so callers get null instead of a row list.
    return null;
  } 

  /**
   * Refuses deletion when tracun has any row for the company, w_godina and this partner. Otherwise
   * it deletes every event row of the partner for the company, regardless of year. It never
   * commits; the caller owns the transaction. It returns true only when the delete has run.
   */
  private boolean brisi_stavku (int w_sifpart)
  {
    try
    {  
      String sql = "" ;
      sql = "select poduzece " + 
            "  from tracun " + 
            "   where poduzece =  ? " +
            "   and godina   =  ? " +
            "   and sifpart  =  ? " ;
      PreparedStatement stmt_r = con.prepareStatement(sql); 
      stmt_r.setString(1, w_poduzece);
      stmt_r.setString(2, w_godina);
      stmt_r.setInt(3, w_sifpart);
      ResultSet rs = stmt_r.executeQuery();
		     
      // A single matching row is enough to block the deletion.
      if (rs.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText("Korisnik se ne smije brisati jer postoji njegov promet u odabranoj poslovnoj godini");
        rs.close();
        stmt_r.close();
        return false;	  
      }
      String  sqlstr = "delete from tstdevent " + 
							  " where poduzece =  ? " + 
							  "   and sifpart  =  ? ";
      if ( w_tip.compareTo("STD") != 0 )
      {
	    sqlstr = sqlstr.replaceAll("tstdevent","tspeevent");
      } 
      PreparedStatement stmt = con.prepareStatement(sqlstr);
      stmt.setString(1, w_poduzece);
      stmt.setInt(2, w_sifpart);
      stmt.executeUpdate();
      stmt.close();		    
      // This green message is overwritten in red by the caller after the commit.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");
      return true;
    } catch ( Exception sqle ){ 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
	}
  } 

  /**
   * Replacing the model makes JTable rebuild its columns from it. That is why the header font,
   * header renderer, widths and right alignment are applied again here.
   */
  public static  void pomrefresh() 
  {
    String[] par = { "", "" ,"", "", "", "", "" };
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;
    Vector pom = getFileStats(); 
    // Reuses the shared model with fresh rows and the same headings. A null result from
    // getFileStats is passed through unchanged.
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont); 
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements())
    {
      ( (TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(650);
		 
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		 
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    // Clears the status line after every reload, which also removes the delete handler's message.
    poruka.setText(Fun.Convert(""));
  }

  /**
   * Expects at least eight arguments: context in 0–5, operator in 6, and type in 7, which the
   * constructor reads.
   */
  public static void main(String[] args)
  {
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater = args[6];
  
    try
    {
       try {
                // Loads the settings. A failure is only printed, and the option lookups below
                // still run.
                IniXml.IniXml();
        } 
        catch ( Exception ep ) 
        {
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
	  
      try
      {    
        /*Connection - spajanje na bazu*/
        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class by name before getConnection is called.
        Class.forName(databaseDriverName).newInstance();
 	        
        // A connection failure is only printed, and the frame is still built.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
      }
      catch ( Exception sqle )
      { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
              
      // Constructed only after con has been set, because the constructor already runs the partner
      // query.
      Fd01p01 tf = new Fd01p01(args);
      tf.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          try { con.close();  
          } catch ( Exception sqle){ 
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
          }
        }
      });
      tf.setVisible(true);
    }
    catch ( Exception e ) 
    {
      e.printStackTrace();                 								 
    }
  } //end Main
} // End of Class Fd01p01

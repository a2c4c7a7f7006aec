/*
 * Shows a window listing invoice headers from tracun joined with tpartner, for one company, unit,
 * year and document-number range taken from a positional argument array, and launches other
 * windows to enter, edit, search and print them. The constructor loads configuration through
 * IniXml and opens the JDBC connection kept in con. It then calls read_chk: if tchk says so, it
 * opens Fu05p03_1 directly and disposes itself. Otherwise it builds the table from getFileStats
 * and adds buttons that either pass the w_* fields to other programs or edit sql_where and call
 * pomrefresh to run the query again. con is closed when the window closes.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p015;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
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

public class Fu05p03 extends MyJFrame
{
  public String w_prghelp = "Fu05p03";
  public String helpDirectory = "";
  public String databaseDirectory =  "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con ;
  /**
   * Set to 100 in getFileStats and used there as the row cap, matching the query's limit 100.
   */
  public int wbrojac            = 0;
  /**
   * Filled from tchk.status by read_chk; the value 1 makes the constructor skip the list entirely.
   */
  public int w_bez_mape            = 0;
  protected JLabel  poruka;
  /**
   * Extra SQL text appended right after the fixed where clause, so it must begin with " and". The
   * Nazad button sets it and Pocetak clears it; sql_filter follows it, and this class never
   * assigns sql_filter beyond its initial empty value.
   */
  public String sql_where      = "";
  public String sql_filter     = "";
  public String w_poduzece     = "0";
  public String w_nivo         = "0";
  public String w_skladiste    = "0";
  public String w_trgovina     = "0";
  public String w_godina       = "0";
  public String w_status       = "0";
  public String w_operater     = "";
  /**
   * Hold the first and last brodok of the latest fetch; because rows come in descending order,
   * w_prvi is the highest number on screen.
   */
  public String w_prvi         = "";
  public String w_zadnji      = "";
  /**
   * Inclusive bounds on brodok, since the query uses between.
   */
  int w_od = 0;
  int w_do = 0;
  /**
   * Taken from argv[8]; the value 1 shows the Unos button, and the value is passed on as argv[7]
   * when editing.
   */
  int w_tip = 0;
  /**
   * Self reference used by the anonymous listeners as the parent for dialogs and child windows.
   */
  Fu05p03 f1;
  JTable jt;
  Vector vnames;
  /**
   * Shared model that pomrefresh refills; the first table is built from vectors with its own
   * model, so the first refresh switches the table over to this one.
   */
  DefaultTableModel _model = new DefaultTableModel();
  
  /**
   * Expects at least 11 arguments, with argv[8] to argv[10] numeric; argv[7] is not read. A
   * missing or non-numeric entry throws here and ends up in main's catch.
   */
  public Fu05p03(String[] argv)
  {
    // Title
    super.setTitle("Izlazna faktura");
    // Window userbounds
    setLocation(110,100);
    setSize(800, 560);
    
    f1 = this;
    
    w_poduzece  = argv[0];
    w_nivo     = argv[1];
    w_skladiste = argv[2];
    w_trgovina = argv[3];
    w_godina = argv[4];
    w_status = argv[5];     
    w_operater  = argv[6];
    w_tip = Integer.parseInt(argv[8]);
    w_od = Integer.parseInt(argv[9]);
    w_do = Integer.parseInt(argv[10]);
    
    // Both closing and closed try to close con; any exception, including one from a null con, is
    // swallowed.
    super.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try { con.close(); } catch (Exception e1) {}
      }

      public void windowClosed(WindowEvent e)
      {
        try { con.close(); } catch (Exception e1) {}
      }
    });

    // Loads configuration into IniXml.opcije; a failure is only printed. Each lookup below falls
    // back to "N/A" when its key is absent.
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // step 1 Load the configured database driver
    try
    {
      // The driver is loaded before getConnection so that DriverManager can find it. On any
      // failure the error is only printed and con stays null, so each later query fails inside its
      // own catch block.
      String databaseDriverName = dbDriver;   
      Class.forName(databaseDriverName).newInstance();

      // step 2. Identify the Database
      con=DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    }
    catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }        

    // Must run after the connection is opened, since it reads tchk through con.
    read_chk();
    // Bypass mode posts two tasks to the event thread, which runs them in order. The editor window
    // opens first, then after a 200 ms pause this frame is disposed. The return skips building the
    // table, so jt, vnames and poruka remain unset.
    if(w_bez_mape == 1)
    {
      try
      {
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Same argument layout as the Unos button, but with a null parent because this frame
            // is about to go away.
            String[] argv = { "", "", "", "", "", "", "", "", "" };
            argv[0] = w_poduzece;
            argv[1] = w_nivo;
            argv[2] = w_skladiste;
            argv[3] = w_trgovina;
            argv[4] = w_godina;
            argv[5] = w_status;           
            try
            {
              argv[6] = w_operater;
              argv[7] = "0";
              argv[8] = "0";

              Fu05p03_1.main(argv,null);
            }
            catch (Exception ep)
            {
              ep.printStackTrace();
            }
          }
        });
      }
      catch (Exception e1)
      {
      }

      try
      {
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            try
            {
              Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
            f1.dispose();
          }
        });
      }
      catch (Exception e1)
      {
      }
      return;
    }
          
    // Runs with sql_where still empty, so the first view shows the newest 100 documents in the
    // range.
    Vector stats = getFileStats();
    
    // Create a Vector of column names
    vnames = new Vector();
    // The column order must match the order of values getFileStats puts in each row and the
    // indexes used in set_table_property. Column 6, the status, is read by Ispravak, Brisi and
    // ColorCellRenderer.
    vnames.add(Fun.Convert("Broj \nfakture"));
    vnames.add(Fun.Convert("Datum \nfakture"));
    vnames.add(Fun.Convert("Datum \ndospije}a"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Naziv partnera"));
    vnames.add(Fun.Convert("Opis"));
    vnames.add(Fun.Convert("Status"));
    
    jt = new JTable(stats, vnames);
    // Turning auto-resize off keeps the preferred widths set in set_table_property and lets the
    // table scroll sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    // jsp is added again later with BorderLayout.NORTH; adding a component a second time moves it,
    // so it ends up north.
    getContentPane().add(jsp, BorderLayout.CENTER);
    
    getContentPane().setBounds(75, 90, 800, 800);
     set_table_property();
    
    JButton JB_nova = new JButton("Unos");
    JB_nova.setMnemonic(KeyEvent.VK_U);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);
    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
    JButton  JB_nazad = new JButton(Fun.Convert("Nazad"));
    JButton  JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
    JButton JB_stampa = new JButton(Fun.Convert("[tampa 2340009"));
    JButton JB_stampaV = new JButton(Fun.Convert("[tampa 2402006"));
    JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
    JB_izlaz.setMnemonic(KeyEvent.VK_Z);

    // Opens Fu05p03_1 with this frame as parent and "0" in argv[7] and argv[8], then clears the
    // message line.
    JB_nova.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        String[] argv = { "", "", "", "", "", "", "", "", "" };
        argv[0] = w_poduzece;
        argv[1] = w_nivo;
        argv[2] = w_skladiste;
        argv[3] = w_trgovina;
        argv[4] = w_godina;
        argv[5] = w_status;           
        try
        {
          argv[6] = w_operater;
          argv[7] = "0";
          argv[8] = "0";
          
          Fu05p03_1.main(argv,f1);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
    
    // Needs a selected row. The document number from column 0 goes into argv[8]. Rows whose status
    // starts with "DA" get a refusal message instead of the editor; only "NE" rows reach
    // Fu05p03_1.
    JB_ispravak.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        int yk = jt.getSelectedRow();
        
        String[] argv = { "", "", "", "", "", "", "", "", "", "", "" };
        argv[0] = w_poduzece;
        argv[1] = w_nivo;
        argv[2] = w_skladiste;
        argv[3] = w_trgovina;
        argv[4] = w_godina;
        argv[5] = w_status;           
        try
        {
          if (yk > -1)
          {
            argv[6] = w_operater;
            argv[7] = w_tip +"";
            argv[8] = jt.getValueAt(yk,0).toString();
            
            if(jt.getValueAt(yk,6).toString().startsWith("DA"))
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Dokument se nakon prijenosa u IR-a/SK ne mo\u017ee mijenjati."));              
            }
            else
            {
              Fu05p03_1.main(argv,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }  
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj fakturu za ispravak"));
          }
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });

    JB_brisi.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        int yk = jt.getSelectedRow();
        
        String[] argv = { "", "", "", "", "", "", "", "", "", "", "" };
        argv[0] = w_poduzece;
        argv[1] = w_nivo;
        argv[2] = w_skladiste;
        argv[3] = w_trgovina;
        argv[4] = w_godina;
        argv[5] = w_status;           
        try
        {
          if (yk > -1)
          {
            argv[6] = w_operater;
            argv[7] = w_tip +"";
            argv[8] = jt.getValueAt(yk,0).toString();
            
            if(jt.getValueAt(yk,6).toString().startsWith("DA"))
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Dokument se nakon prijenosa u IR-a/SK ne mo\u017ee mijenjati."));              
            }
            else
            {
              if(ctrl_dozvoljeno_brisanje(Integer.parseInt(argv[8])) == true)
              {
                if(Fun.DaNeDialog(f1, "Potvrdite brisanje"))
                {
                  obrisi_racun(Integer.parseInt(argv[8]));
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Dokument obrisan."));
                  pomrefresh();
                }
              }
              else
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument se mo\u017ee brisati samo ako je iznos jednak nuli."));
              }
            }
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj fakturu za brisanje"));
          }
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });

    // Pages toward older documents. It first cuts off any earlier " and t1.brodok <= " clause and
    // everything after it, then appends the brodok from row 99, the lowest on a full page. If rows
    // 500 down to 401 are shown, the clause becomes "<= 401", so the next page is 401 down to 302,
    // and 401 shows up again at the top. With fewer than 100 rows the lookup throws and the empty
    // catch leaves the list as it is.
    JB_nazad.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        try
        {
          int rpos = sql_where.indexOf(" and t1.brodok <= ");
          if(rpos >= 0)
          {
            sql_where = sql_where.substring(0,rpos);
          }
          sql_where += " and t1.brodok <= " + jt.getValueAt(99,0).toString().trim();
          pomrefresh();
        }
        catch (Exception e)
        {
        }
      }
    });
    
    // Dropping sql_where returns to the newest 100 documents.
    JB_pocetak.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        try
        {
          sql_where = "";
          pomrefresh();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    
    
    // argv[6] ends up holding w_operater; Fu05p03_3 gets this frame as parent.
    JB_trazi.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        String[] argv = { "", "", "", "", "", "", "", "", "" };
        argv[0] = w_poduzece;
        argv[1] = w_nivo;
        argv[2] = w_skladiste;
        argv[3] = w_trgovina;
        argv[4] = w_godina;
        argv[5] = w_status;
        argv[6] = "Fu05p01_3";
        try
        {
          argv[6] = w_operater;

          Fu05p03_3.main(argv,f1);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        catch (Exception ep) { ep.printStackTrace(); }       
      }
    });
    
    // Checks authorisation with program name "Fu06p015" in argv[6], then replaces argv[6] with the
    // operator. argv[7] and argv[8] both get the selected document number. The call passes "1" and
    // "0" in the last two positions.
    JB_stampa.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        int yk = jt.getSelectedRow();
        String[] argv = { "", "", "", "", "", "", "", "", "", "", "" };
        argv[0] = w_poduzece;
        argv[1] = w_nivo;
        argv[2] = w_skladiste;
        argv[3] = w_trgovina;
        argv[4] = w_godina;
        argv[5] = w_status;
        argv[6] = "Fu06p015";
        if(Autorizacija.Autorizacija(argv))
        {
          try
          {
            argv[6] = w_operater;
            argv[7] = jt.getValueAt(yk,0).toString();
            argv[8] = jt.getValueAt(yk,0).toString();
            argv[9] = "1";
            argv[10] = "0";
            
            Fu06p015.main(argv);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
        {
          Fun.ErrDialog(f1, "Niste autorizirani");
        }
      }
    });
    
    // Differs from the other print button only in two ways: it checks authorisation under
    // "Fu06p013", and it passes "1" in argv[10]. Both launch Fu06p015.
    JB_stampaV.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        int yk = jt.getSelectedRow();
        String[] argv = { "", "", "", "", "", "", "", "", "", "", "" };
        argv[0] = w_poduzece;
        argv[1] = w_nivo;
        argv[2] = w_skladiste;
        argv[3] = w_trgovina;
        argv[4] = w_godina;
        argv[5] = w_status;
        argv[6] = "Fu06p013";
        if(Autorizacija.Autorizacija(argv))
        {
          try
          {
            argv[6] = w_operater;
            argv[7] = jt.getValueAt(yk,0).toString();
            argv[8] = jt.getValueAt(yk,0).toString();
            
            argv[9] = "1";
            argv[10] = "1";
            
            Fu06p015.main(argv);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        }
        else
        {
          Fun.ErrDialog(f1, "Niste autorizirani");
        }
      }
    });

    JB_help.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        // The help file path is helpDirectory plus "/Fu05p03.pdf", because w_prghelp is "Fu05p03".
        String[] ppp = { helpDirectory +"/"+ w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    
    JB_izlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent event)
      {
        try
        {
          // dispose fires windowClosed, whose listener closes con.
          setVisible(false);
          dispose();
        }
        catch (Exception e)
        {
        }
      }
    });
    
    
    // poruka
    poruka = new JLabel(" ");
    // The listeners above write to poruka only when clicked, which is after the constructor has
    // finished, so the label already exists by then.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    //---------- poruka -----------------------------------------------------------
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);
    
    
    // Buttons
    JPanel p = new JPanel();
    // The Unos button is added only when w_tip is 1.
    if(w_tip == 1) p.add(JB_nova, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_stampaV, BorderLayout.CENTER);
    
    p.add(JB_izlaz, BorderLayout.CENTER);
    
    Container contentPane = getContentPane();
    // Final layout puts the table at the top, the message line in the middle and the buttons at
    // the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    setContentPane(contentPane);
    Fun.center(this);
  }
  
  /**
   * Colours whole rows by the status column. convertColumnIndexToView(6) turns model column 6 into
   * its view position, so the right cell is read even after columns are reordered. Values starting
   * with "DA" get a green tint, all others a red tint. substring(0,2) is safe because getFileStats
   * only produces "NE" or text starting with "DA". The background is set after the super call, so
   * it also replaces the selection colour.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer
  {
    public ColorCellRenderer()
    {
      super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String aut = table.getValueAt(row, table.convertColumnIndexToView(6)).toString();
      if (aut.substring(0,2).compareTo("DA") == 0)
      {
        super.setBackground(new java.awt.Color(224,240,224));          
      }
      else
      {
        super.setBackground(new java.awt.Color(240,224,224));
      }
      return pt;
    }
  }
  
  
  /**
   * Keeps the status colouring and shows a Date as dd.MM.yyyy, right-aligned, with null shown as
   * empty. formatter is set when declared, so the getDateInstance fallback applies only if the
   * field is later set to null.
   */
  class DateRenderer extends ColorCellRenderer
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 

    public DateRenderer()
    {
      super();
    }

    public void setValue(Object value)
    {
      if (formatter == null)
      {
        formatter = DateFormat.getDateInstance();
        this.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
  
  //reads info into tablemodel 
  public Vector getFileStats()
  {
    try{
      // Fixed filters pick first lines only (redbr = 1) within w_od..w_do, then sql_where and
      // sql_filter are appended. Rows come newest first and are capped at 100. coalesce turns a
      // null autom or automsk into 0, so the status mapping below always gets numbers.
      String sql = " select  "
        + "                      t1.brodok    "
        + ",                   t1.datum     "
        + ",                   t1.dvo       "
        + ",                   t1.sifpart   "
        + ",                   t2.nazpart1  "
        + ",                   t1.komentar  "
        + ",                   coalesce(t1.autom,0)   as autom    " 
        + ",                   coalesce(t1.automsk,0) as automsk    " 
        + " from tracun t1, tpartner t2 "
        + " where t1.poduzece   = " + w_poduzece
        + " and   t1.oj       = " + w_trgovina
        + " and   t1.godina   = "+ w_godina
        + " and   t1.redbr    = 1 "
        + " and   t1.brodok   between "+ w_od + " and " + w_do
        + " and   t1.poduzece = t2.poduzece"
        + " and   t1.sifpart  = t2.sifpart"
        + " " + sql_where + sql_filter
        + " order by brodok desc limit 100";
      
      Statement stmt_read=con.createStatement();
      ResultSet rs=stmt_read.executeQuery(sql);
      Vector results = new Vector();
      Vector red = null;
      wbrojac = 100;
      int i = 0;
      for (i = 0; i < wbrojac && rs.next(); i++)
      {
        // Only the first row fills w_prvi, while w_zadnji is overwritten on every row and keeps
        // the last one.
        if(i == 0)
        {
          w_prvi = rs.getString("brodok");
        }
        w_zadnji = rs.getString("brodok");
        red = new Vector();
        red.add(new Long(Fun.myGetLong(rs,"brodok")));
        Date datfak = Fun.myGetDate(rs,"datum");
        red.add(datfak);
        
        // The due date is built on a new Date copied from datfak, so the invoice date stored in
        // column 1 is not the object passed to Fun.dateAddDays. With dvo = 30, column 2 shows the
        // date 30 days after the invoice date.
        Date datdvo = new Date();
        datdvo.setTime(datfak.getTime());
        Fun.dateAddDays(datdvo ,Fun.myGetInt(rs,"dvo"));
        red.add(datdvo);

        red.add(new Long(Fun.myGetLong(rs,"sifpart")));
        red.add(Fun.myGetString(rs,"nazpart1").trim());
        red.add(Fun.myGetString(rs,"komentar").trim());
        int autom = Fun.myGetInt(rs,"autom");
        int automsk = Fun.myGetInt(rs,"automsk");
        // Maps the two transfer markers to the status text that the edit, delete and colour logic
        // tests with startsWith("DA"). For example, autom=5 with automsk=0 gives "DA - IRA", and
        // both zero gives "NE".
        if(autom != 0 && automsk == 0)
          red.add("DA - IRA");
        else if(autom == 0 && automsk != 0)
          red.add("DA - SK");
        else if(autom != 0 && automsk != 0)
          red.add("DA - IRA i SK");
        else
          red.add("NE");        
        results.add(red);        
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return null; }
  }

  /**
   * Reads the status of the first tchk row (by redni) for this company and the program name in
   * w_prghelp. If there is no row or the query fails, w_bez_mape stays 0. The returned true is
   * ignored by the constructor.
   */
  private boolean read_chk()
  {   
    try
    {
      String sql = "select status from tchk"
        + " where  poduzece     = " + w_poduzece
        + " and program  = '"   + w_prghelp  + "' "
        + " order by redni ";
      Statement stmt_read=con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if(rs.next())
      {
        w_bez_mape = Fun.myGetInt(rs,"status");
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true; 
  }

  /**
   * Sums kolicina*cijena over every line of the document, not just redbr 1, and returns true only
   * for a total of exactly zero. If the query fails, result stays false, so deletion is refused.
   */
  private boolean ctrl_dozvoljeno_brisanje(int w_brodok)
  {
    boolean result = false;
    try
    {
      String sql = "select  sum(kolicina* cijena) " +
        "  from  tracun               " +
        " where  poduzece   = " + w_poduzece +
        "   and  oj         = " + w_trgovina +
        "   and  godina     = " + w_godina +
        "   and  brodok     = " + w_brodok;
      Statement stmt_read=con.createStatement();
      ResultSet rs=stmt_read.executeQuery(sql);
      rs.next();
      if(Fun.myGetDouble(rs,1) != 0)
        result = false;
      else
        result = true;
      rs.close();
      stmt_read.close();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return(result);
  }
  
  /**
   * Deletes all tracun lines of the document for this company, unit and year, whatever their
   * redbr. Errors are only printed.
   */
  private void obrisi_racun(int w_brodok)
  {
    try
    {
      String sql = "delete  from tracun               " +
        " where  poduzece   = " + w_poduzece +
        "   and  oj         = " + w_trgovina +
        "   and  godina     = " + w_godina +
        "   and  brodok     = " + w_brodok;
      
      Statement stmt_read=con.createStatement();
      stmt_read.executeUpdate(sql);
      stmt_read.close();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }
  
  /**
   * Must run after each setModel, because JTable rebuilds its columns from a new model and that
   * drops widths and renderers. Font style 1 is bold.
   */
  private void set_table_property()
  {
    Font pomfont = new Font("Dialog", 1, 15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum_ex = jt.getColumnModel().getColumns();
    while(enum_ex.hasMoreElements())
    {
      ((TableColumn) enum_ex.nextElement()).setHeaderRenderer(h_renderer);
    }
    
    // Widths follow the vnames order: number, two dates, partner code, partner name, description,
    // status.
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(60);
    jt.getColumnModel().getColumn(4).setPreferredWidth(200);
    jt.getColumnModel().getColumn(5).setPreferredWidth(240);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        
    // The three renderers differ only in alignment; all of them colour by status.
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);   //brodok
    namecol0.setCellRenderer(renderer_center);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);   //datum
    namecol1.setCellRenderer(new DateRenderer()); 
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);   //datdvo
    namecol2.setCellRenderer(new DateRenderer());
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);   //sifpart
    namecol3.setCellRenderer(renderer_center);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);   //nazpart1
    namecol4.setCellRenderer(renderer_left);
    TableColumn namecol6 = jt.getColumnModel().getColumn(5);   //komentar
    namecol6.setCellRenderer(renderer_left);
    TableColumn namecol7 = jt.getColumnModel().getColumn(6);   //status
    namecol7.setCellRenderer(renderer_center);
    
    //selektiraj red ako je jedini
    if(jt.getModel().getRowCount() == 1)
    {
      jt.getSelectionModel().setSelectionInterval(0,0);
    }
  }
  
  public void pomrefresh()
  {
    // Runs the query again with the current sql_where, reloads _model with the same column names,
    // then reapplies the table properties lost by setModel.
    Vector refresh = getFileStats();   //mora bit Vector
    _model.setDataVector(refresh, vnames);  //set the properties
    jt.setModel(_model);   //refresh
    set_table_property();
  }  
  
  
  /**
   * Passes the arguments straight to the constructor; anything thrown during construction is
   * printed and the window is not shown.
   */
  public static void main(String[] argv)
  {
    try
    {   
      Fu05p03 tf = new Fu05p03(argv);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

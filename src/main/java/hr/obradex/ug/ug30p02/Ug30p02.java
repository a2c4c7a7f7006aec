/*
 * Shows a frame with a table of rows read from tugovor joined with tradniko_ug for one company,
 * plus buttons that open other screens after an authorization check. The constructor runs in a
 * fixed order: it copies the seven launch arguments into the p_ fields, loads options through
 * IniXml, opens the JDBC connection con, then fills the table through getFileStats. getFileStats
 * depends on con already being open. The button listeners share p_ fields, jt and the poruka
 * label, and each one builds its own par array for the screen it launches. pomrefresh runs the
 * query again and reapplies column widths and renderers, because installing a new model rebuilds
 * the table's columns.
 */
package hr.obradex.ug.ug30p02;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ug30p02 extends hr.obradex.util.MyJFrame
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp            = "Ug30p02";           // prg za help
  public String helpDirectory        = "";                   // helpDirectory
  public String databaseDirectory    = "";                   // databaseDirectory
  public String sNameOfPdf           = "";
  public String acrobatpath          = "";
  public String pdfDirectory         = "";
  public String dbDriver             = "";
  public String dbUrl                = "";
  public String dbUser               = "";
  public String dbPassword           = "";
  /**
   * Opened once in the constructor and closed only when the window is closing; it stays null if
   * the driver or connection fails, and getFileStats then fails on every call.
   */
  public java.sql.Connection con;                               //Connection 
  public int wbrojac=0;
  JLabel poruka;

  //### privremene varijable
  public String    sql_where                    = "";
  /**
   * Launch parameters in the order the constructor reads them from args[0] to args[6]; every
   * listener copies the first six into par[0] to par[5] before checking authorization.
   */
  public String    p_poduzece                   = "0";
  public String    p_nivo                       = "0";
  public String    p_skladiste                  = "0";
  public String    p_trgovina                   = "0";
  public String    p_godina                     = "0";
  public String    p_status                     = "0";
  public String    p_operater                   = "";
 
  /**
   * Set to this in the constructor because, inside the anonymous listeners, this means the
   * listener; the listeners pass f1 to child screens and Greska uses it as the dialog owner.
   */
  Ug30p02                   f1;                    // nulti frame
  JTable                    jt;                    // scrollable table
  java.util.Vector          vnames;
   
  //### tabela
  DefaultTableModel _model                = new DefaultTableModel();

  public Ug30p02(String[] args)
  {
    super.setTitle(hr.obradex.util.Fun.Convert("Održavanje ugovora"));
    setSize(800, 530);
    hr.obradex.util.Fun.center(this);
    // The seven assignments below need args to hold at least seven entries; with fewer, an
    // ArrayIndexOutOfBoundsException leaves the constructor and main only prints it.
    f1 = this;
 
    //### parametri
    p_poduzece      =args[0];
    p_nivo          =args[1];
    p_skladiste     =args[2];
    p_trgovina      =args[3];
    p_godina        =args[4];
    p_status        =args[5];
    p_operater      =args[6];
    
    try      
    {   
      // A failure here is only printed, and construction carries on with whatever options are
      // available.
      hr.obradex.util.IniXml.IniXml();
    }       
    catch(Exception ep)
    {
      ep.printStackTrace();
    } 

    // Each missing key falls back to the text "N/A", so a missing helpDirectory gives a help path
    // of "N/A/Ug30p02.pdf".
    helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A"); 
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A"); 
    pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A"); 
    
    dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
    
    //##### spajanje na bazu
    try
    {              
      String databaseDriverName = dbDriver;
      // Loading the driver class by name registers it with DriverManager before getConnection
      // looks for a driver that accepts dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }    
    
    
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try
        {
          // Any failure, including a null con after a failed connect, is ignored so the window can
          // still close.
          con.close();
        }
        catch (Exception e1)
        {
        }
      }
    });

    //### tabela
    java.util.Vector stats = getFileStats(args);
    // The ten headers must stay in the same order as the ten values getFileStats adds to each row,
    // because columns are matched by position.
    vnames = new java.util.Vector();
    vnames.add(hr.obradex.util.Fun.Convert("Ug. br."));
    vnames.add(hr.obradex.util.Fun.Convert("Radnik"));
    vnames.add(hr.obradex.util.Fun.Convert("Ime i prezime"));
    vnames.add(hr.obradex.util.Fun.Convert("Datum ug."));
    vnames.add(hr.obradex.util.Fun.Convert("Br.obr.")); 
    vnames.add(hr.obradex.util.Fun.Convert("Od"));
    vnames.add(hr.obradex.util.Fun.Convert("Do"));
    vnames.add(hr.obradex.util.Fun.Convert("Bruto"));
    vnames.add(hr.obradex.util.Fun.Convert("Neto"));
    vnames.add(hr.obradex.util.Fun.Convert("Porez"));

    
    
    jt = new javax.swing.JTable(stats, vnames);
    // With auto-resize off, the widths set below add up to 9 × 70 + 300 = 930 pixels, wider than
    // the 800-pixel frame, so the scroll pane shows a horizontal scrollbar rather than squeezing
    // the columns.
    jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

    jt.setColumnSelectionAllowed(false);
    javax.swing.JScrollPane jsp = new javax.swing.JScrollPane(jt);
    getContentPane().add(jsp, "Center");
    getContentPane().setBounds(75,90,800,800);

 
    java.awt.Font pomfont = new java.awt.Font("Dialog",Font.BOLD,12);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(2).setPreferredWidth(300);
    jt.getColumnModel().getColumn(3).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(4).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(5).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(6).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(7).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(8).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(9).setPreferredWidth( 70);
    
    
    // Columns 0, 1, 4, 7, 8 and 9 are right-aligned, the name column is left-aligned, and columns
    // 3, 5 and 6 hold Date objects, so they get DateRenderer.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );   
    DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment( SwingConstants.LEFT );  

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);     
    namecol0.setCellRenderer(renderer_right);       
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);     
    namecol1.setCellRenderer(renderer_right);   
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);     
    namecol2.setCellRenderer(renderer_left);       
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);     
    namecol3.setCellRenderer(new DateRenderer());         
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);     
    namecol4.setCellRenderer(renderer_right);  
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);     
    namecol5.setCellRenderer(new DateRenderer());         
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);     
    namecol6.setCellRenderer(new DateRenderer());    
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);     
    namecol7.setCellRenderer(renderer_right);      
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);     
    namecol8.setCellRenderer(renderer_right);    
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);     
    namecol9.setCellRenderer(renderer_right);  
    
    
    
    //### akcije
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);    
    JButton JB_ispravak  = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);    
    JButton JB_brisi     = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa    = new JButton(hr.obradex.util.Fun.Convert("Štampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_rekapitulacija = new JButton(hr.obradex.util.Fun.Convert("Rekapitulacija"));
    JB_rekapitulacija.setMnemonic(KeyEvent.VK_R);
    
    
    JButton JB_refres    = new JButton(hr.obradex.util.Fun.Convert("Osvježi"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help      = new JButton(hr.obradex.util.Fun.Convert("Pomoć"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    
    //#### slusaci za gumbe
    JB_dodavanje.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // par[6] first carries the screen name that Autorizacija checks; only after approval is
          // it replaced with the operator.
          String[]par    = {"","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;    
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Ug30p02_1";
          
          // When authorization is refused, no screen opens and Greska shows the error dialog.
          if(hr.obradex.util.Autorizacija.Autorizacija(par))
          {  
            try
            {
              par[6] = p_operater;                 // son zamijenim sa pravim operaterom
              Ug30p02_1.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(hr.obradex.util.Fun.Convert(""));
            }
              catch ( Exception ep )
            {
              ep.printStackTrace();
            }
          }
          else
          {
            Greska();
          }
        }
      }
    );
    
    JB_ispravak.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          String[]par    = {"","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;    
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Ug30p02_2";
          // The selection is read before the authorization check, so the row chosen when the
          // button was pressed is the one passed on, even if a dialog comes up in between.
          int yk = jt.getSelectedRow();
          
          if(hr.obradex.util.Autorizacija.Autorizacija(par))
          {
            try
            {
              par[6] = p_operater;
              if (yk >-1)
              {
                // par[7] gets the value from column 0 and par[8] the value from column 4 of the
                // selected row, both trimmed text; the selection is cleared before Ug30p02_2
                // opens.
                par[7] = jt.getValueAt(yk, 0).toString().trim();      
                par[8] = jt.getValueAt(yk, 4).toString().trim();     
                jt.clearSelection();
                Ug30p02_2.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(hr.obradex.util.Fun.Convert(""));
              }
              else
              {
                poruka.setForeground(Color.red);
                poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj šifru za ispravak"));
              }  
            }
            catch ( Exception ep )
            {      
              ep.printStackTrace();
            }
          }
          else
          {
            Greska();
          }
        }
      }
    );
    
    JB_brisi.addActionListener
    (  new ActionListener()
       {
         public void actionPerformed(ActionEvent event)
         {
           // Reads the selected row; -1 means nothing is selected, and only the message label is
           // then set.
           int yk = jt.getSelectedRow();
           String[]par    = {"","","","","","","","","",""};
           par[0] = p_poduzece;
           par[1] = p_nivo;    
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Ug30p02_3";
           if(hr.obradex.util.Autorizacija.Autorizacija(par))
           {  
             try
             {     
               if (yk >-1)
               {
                 par[6] = p_operater;     
                 par[7] = jt.getValueAt(yk, 0).toString().trim();
                 poruka.setForeground(Color.red);
                 poruka.setText(hr.obradex.util.Fun.Convert(""));
               }
               else
               {
                 poruka.setForeground(Color.red);
                 poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj šifru za brisanje"));
               }
             }
             catch ( Exception ep )
             {      
               ep.printStackTrace();
             }
           }
           else
           {
             Greska();
           }
         }
       }
    );

    JB_stampa.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          String[]par    = {"","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;    
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Ug30p02_5";
          // Like the edit button, printing needs a selected row and passes its column 0 and column
          // 4 values in par[7] and par[8] to Ug30p02_5.
          int yk = jt.getSelectedRow();
          
          if(hr.obradex.util.Autorizacija.Autorizacija(par))
          {
            try
            {
              if (yk >-1)
              {
                par[6] = p_operater;     
                par[7] = jt.getValueAt(yk, 0).toString().trim();
                par[8] = jt.getValueAt(yk, 4).toString().trim();     
                Ug30p02_5 myprg = new Ug30p02_5();
                myprg.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(hr.obradex.util.Fun.Convert(""));
              }
              else
              {
                poruka.setForeground(Color.red);
                poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj ugovor za štampu"));
              }  
            }
            catch ( Exception ep )
            {      
              ep.printStackTrace();
            }
          }
          else
          {
            Greska();
          }
        }
      }
    );
    
    JB_rekapitulacija.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          String[]par    = {"","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;    
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          // The authorization check for this button uses the same screen name as the print button.
          par[6] = "Ug30p02_5";
          int yk = jt.getSelectedRow();
          
          if(hr.obradex.util.Autorizacija.Autorizacija(par))
          {
            try
            {
              // With a row selected, this branch fills par[7] and par[8] and clears the message;
              // Ug30p02_6 is reached only when no row is selected.
              if (yk >-1)
              {
                par[6] = p_operater;     
                par[7] = jt.getValueAt(yk, 0).toString().trim();
                par[8] = jt.getValueAt(yk, 4).toString().trim();     
                poruka.setForeground(Color.red);
                poruka.setText(hr.obradex.util.Fun.Convert(""));
              }
              else
              {
                Ug30p02_6.main(par);
              }  
            }
            catch ( Exception ep )
            {      
              ep.printStackTrace();
            }
          }
          else
          {
            Greska();
          }
        }
      }
    );
  
    
    JB_refres.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          pomrefresh();
        }
      }
    );

    //#### help
    JB_help.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // The array holds a single path, which is handed to Fun.run; a failure is only printed.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
          try
          {
            hr.obradex.util.Fun.run(ppp);
          }
          catch(Exception e)            
          {
            e.printStackTrace();
          } 
        }
      }
    );
    
    
    //#### poruka
    poruka=new JLabel(" ");
    // poruka is created after the listeners are registered, but they read the field only when
    // clicked, which is after the constructor has finished.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel p1=new JPanel();
    p1.add(poruka,"Center");
    
    // JPanel lays its children out in a row by default, so the "Center" arguments have no effect,
    // and the buttons appear in the order they are added.
    JPanel p=new JPanel();
    p.add(JB_dodavanje,"Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_rekapitulacija,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_help,"Center");
      
    Container contentPane = getContentPane();
    // A component can have only one parent, so this second add moves the scroll pane from the
    // Center slot it was given earlier to North, leaving Center for the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
  }
  
  
  //#### renderer za prikaz samo datuma
  class DateRenderer extends DefaultTableCellRenderer   
  {
    /**
     * Renders Date values in the day.month.four-digit-year pattern, right-aligned.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() 
    { 
    }

    public void setValue(Object value) 
    {
      if (formatter==null) 
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment( SwingConstants.RIGHT );
      }
      // A null cell shows as empty text; any other value must be something DateFormat can format,
      // which the Date values built in getFileStats are.
      setText((value==null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }  
  //#### renderer za prikaz samo datuma
  
  
  
  //#### dohvat statsa, vraca vektor sa vektorima
  public java.util.Vector getFileStats(String[] args)
  {
    try
     {
      String sql = 
      
      "select   t1.brugo   ,"+ 
      "         t1.sifrad  ,"+  
      "         t2.ime     ,"+  
      "         t2.prezime ,"+  
      "         t1.datu    ,"+ 
      "         t1.brobrad ,"+ 
      "         t1.datod   ,"+ 
      "         t1.datdo   ,"+ 
      "         t1.bruto   ,"+ 
      "         t1.neto    ,"+ 
      "         t1.porez      "+    
      " from tugovor t1, tradniko_ug t2 where t1.poduzece = ? "+
      
      " and   t1.poduzece = t2.poduzece "+ 
      " and   t1.sifrad   = t2.sifrad   "+ sql_where +" order by t1.brobrad desc, t1.brugo desc";
               
      // Only the company code is bound as a parameter; rows come sorted by brobrad and then brugo,
      // both descending.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Only args[0] is used, so callers such as pomrefresh need only put the company code first.
      stmt_read.setString(1, args[0].trim());
      ResultSet rs = stmt_read.executeQuery();
      java.util.Vector results = new java.util.Vector();
      java.util.Vector red =null;
      // Date columns are read as text and parsed with this year-month-day pattern; text in any
      // other shape, or a null value (which makes parse throw), becomes the current date and time
      // in the row.
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

      while (rs.next())
      {                          
        red = new java.util.Vector();
        
        // getInt returns 0 for an SQL NULL, so a missing number shows as 0, not as an empty cell.
        red.add(new Integer (rs.getInt("brugo")));
        
        red.add(new Integer (rs.getInt("sifrad")));
        
        // The name column joins ime and prezime with one space; a null ime or prezime is shown
        // as empty text.
        red.add(hr.obradex.util.Fun.myGetString(rs,"ime").trim()+" "+hr.obradex.util.Fun.myGetString(rs,"prezime").trim());    
         
        try{ red.add (datpom.parse(rs.getString("datu")));
        }catch (Exception sqlf){red.add(new Date());}  
        
        red.add(new Integer (rs.getInt("brobrad")));
        try{ red.add (datpom.parse(rs.getString("datod")));
        }catch (Exception sqlf){red.add(new Date());}  
        
        try{ red.add (datpom.parse(rs.getString("datdo")));
        }catch (Exception sqlf){red.add(new Date());}  

        // The amounts are stored as preformatted strings with two decimals, so the table shows
        // them as text, and the right-aligned renderer only handles their placement.
        red.add(hr.obradex.util.Fun.FormatDouble(hr.obradex.util.Fun.myGetDouble(rs,"bruto"), "###,###,##0.00")); 
        red.add(hr.obradex.util.Fun.FormatDouble(hr.obradex.util.Fun.myGetDouble(rs,"neto"), "###,###,##0.00"));
        red.add(hr.obradex.util.Fun.FormatDouble(hr.obradex.util.Fun.myGetDouble(rs,"porez"), "###,###,##0.00"));
        
        // Each row vector holds exactly ten values, in the order of vnames.
        results.add(red);
      }
      rs.close();
      stmt_read.close();
      
      return results;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      hr.obradex.util.Fun.ErrDialog(null, hr.obradex.util.Fun.Convert("Gre{ka kod \u010ditanja ugovora:\n") + sqle.getMessage());
      // On any failure the error is shown to the user and the caller gets null instead of an
      // empty vector; the constructor and pomrefresh pass it on without a check.
      return null;
    }
  }
  //#### dohvat statsa, vraca vektor sa vektorima   
  
  

  //#### pomrefresh
  public void pomrefresh()
  {
    // Only par[0], the company code, matters to getFileStats; the other entries only mirror the
    // launch parameters.
    String[]par    = {"","","","","","",""};
    par[0] = p_poduzece;
    par[1] = p_nivo;    
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    Vector pom   = getFileStats(par);
    // Passing vnames again keeps the same ten headers; the row data is replaced in full.
    _model.setDataVector(pom, vnames);
    // Installing a model makes JTable recreate its columns from that model, which discards the
    // widths and renderers set earlier, so the lines below set them again in the same way as the
    // constructor.
    jt.setModel(_model);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(1).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(2).setPreferredWidth(300); 
    jt.getColumnModel().getColumn(3).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(4).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(5).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(6).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(7).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(8).setPreferredWidth( 70); 
    jt.getColumnModel().getColumn(9).setPreferredWidth( 70);   

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );   
    DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment( SwingConstants.LEFT );  
    
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DateRenderer());
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(new DateRenderer());
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new DateRenderer());
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);

  }

  //###greska
  private void Greska()
  {
    // The dialog is owned by this frame, through f1, and shows the authorization-failure text.
    hr.obradex.util.Fun.ErrDialog(f1,hr.obradex.util.Fun.Convert("Niste autorizirani da\npristupite programu."));
  }
  //###greska


  //#### main
  public static void main(String[] args)
  {
    try
    {   
      // Construction connects to the database and loads the rows before the frame is made visible;
      // any exception thrown during construction is printed here and no window appears.
      Ug30p02  tf = new Ug30p02 (args);
      tf.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
  //#### main
  

}

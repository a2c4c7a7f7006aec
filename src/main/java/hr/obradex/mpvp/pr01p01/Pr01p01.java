/*
 * Shows each header code from tnormgla with its item rows from tnormsta, with names from tartikli,
 * in a Swing table, and offers buttons to add, edit, edit the header, delete, print, refresh and
 * open a help PDF. main must run first: it stores the seven context arguments in static fields,
 * reads settings, opens the shared static connection and then builds the frame. The constructor
 * fills the table through getFileStats, and pomrefresh reloads it later through the same query.
 * Each action except refresh and help first passes the context plus a program key to Autorizacija,
 * then passes the context and the operator on to another form. Table, column names, model and
 * message label are static, so the static refresh works on the one frame's widgets.
 */
package hr.obradex.mpvp.pr01p01;

import hr.obradex.mpvp.pr03p01.Pr03p01_1;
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

public class Pr01p01 extends MyJFrame
{
 
 /**
  * Base name of the help PDF that the help button opens from helpDirectory.
  */
 public static String w_prghelp          = "Pr01p01";
 public static String helpDirectory      = "";
 /**
  * The remaining settings are filled by main from the settings file; dbDriver, dbUrl, dbUser and
  * dbPassword are used to open con.
  */
 public static String databaseDirectory  = "";
 public static String sNameOfPdf         = "";
 public static String acrobatpath        = "";
 public static String pdfDirectory       = "";
 public static String dbDriver      	 = "";
 public static String dbUrl              = "";
 public static String dbUser        	 = "";
 public static String dbPassword    	 = "";

 /**
  * Single JDBC connection shared by the query, the delete transaction and the window-close
  * handlers; it is opened once in main.
  */
 public static Connection con;

 public static int wbrojac = 0;
 /**
  * Status line under the table; actions write red prompts into it, and pomrefresh clears it.
  */
 protected static JLabel poruka;

 public static String sql_where       = "";
 public static int insert_brojobrr = 0;

 /**
  * Working context taken from main's arguments in slots 0 to 5; every authorization call and every
  * form opened from here receives these six values in the same order.
  */
 public static String w_poduzece = "0";
 public static String w_nivo     = "0";
 public static String w_skladiste= "0";
 public static String w_trgovina = "0";
 public static String w_godina   = "0";
 public static String w_status   = "0";

 /**
  * Operator from argument 6; it replaces the program key in slot 6 of the parameter array before
  * another form is opened.
  */
 public static String w_operater   = "";
 
 JFrame f1; 
 Pr01p01 f2;
 static JTable jt;
 /**
  * Header labels for the six table columns, reused by pomrefresh when it resets the model.
  */
 static Vector vnames;
 /**
  * Model that pomrefresh loads; the constructor's first table is built on its own data instead, so
  * this model only takes effect after the first refresh.
  */
 static DefaultTableModel _model = new DefaultTableModel();

 public Pr01p01()
 { 
  super.setTitle("Normativi"); 
  setSize(800, 600);
  Fun.center(this); 
  addWindowListener
  (
       new WindowAdapter() 
       {
        public void windowClosing(WindowEvent e) 
        {
         try
         {
          con.close();
         }
         catch(Exception sqle)
         {  
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
        }      
       }        
  ); 

  // Loads the rows with the shared connection, so con must already be open; the six labels below
  // must match the six values that getFileStats puts in each row.
  Vector stats = getFileStats(); 
  vnames = new Vector();
  vnames.add(Fun.Convert("Normativ"));
  vnames.add(Fun.Convert("Naziv"));
  vnames.add(Fun.Convert("Redbr"));
  vnames.add(Fun.Convert("Artikal"));
  vnames.add(Fun.Convert("Naziv artikla"));
  vnames.add(Fun.Convert("Količina"));

  jt = new JTable(stats, vnames);
  // Mode 0 turns automatic column resizing off, so the preferred widths below hold and a
  // horizontal scrollbar appears when the columns are wider than the view.
  jt.setAutoResizeMode(0);
  jt.setColumnSelectionAllowed(false);
  JScrollPane jsp = new JScrollPane( jt );           
  getContentPane().add( jsp, BorderLayout.CENTER );
  getContentPane().setBounds(75,90,800,800);
     
  Font pomfont = new java.awt.Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont); 
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();        
  Enumeration enum1 = jt.getColumnModel().getColumns();      
  while (enum1.hasMoreElements())         
  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);                             
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);           
  jt.getColumnModel().getColumn(1).setPreferredWidth(230);           
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);           
  jt.getColumnModel().getColumn(3).setPreferredWidth(80);           
  jt.getColumnModel().getColumn(4).setPreferredWidth(237);          
  jt.getColumnModel().getColumn(5).setPreferredWidth(80);           
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();        
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
  // The code, ordinal, article and quantity columns are right-aligned; the two name columns keep
  // the default alignment.
  TableColumn namecol = jt.getColumnModel().getColumn(0);  
  namecol.setCellRenderer(renderer_right); 
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);  
  namecol2.setCellRenderer(renderer_right); 
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);  
  namecol3.setCellRenderer(renderer_right); 
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);  
  namecol5.setCellRenderer(renderer_right); 

 	
  JButton JB_dodavanje  = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(KeyEvent.VK_D);

  JButton JB_ispravak  = new JButton("Ispravak");
  JB_ispravak.setMnemonic(KeyEvent.VK_I);

  JButton JB_ispravakg  = new JButton("Ispravak gl.");
  JB_ispravakg.setMnemonic(KeyEvent.VK_G);

  JButton JB_brisi  = new JButton("Brisanje");
  JB_brisi.setMnemonic(KeyEvent.VK_B);

  JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P);

  JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
  JB_trazi.setMnemonic(KeyEvent.VK_T);

  JButton JB_refres = new JButton(Fun.Convert("Osvije`i")); 
  JB_refres.setMnemonic(KeyEvent.VK_O);

  JButton JB_help = new JButton(Fun.Convert("Pomo}")); 
  JB_help.setMnemonic(KeyEvent.VK_H);
  
 
  JB_dodavanje.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    {
     // Slot 6 first carries the program key for the authorization check, then the operator for the
     // opened form.
     String par[] = { "", "", "", "", "", "",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Pr01p01_1";
     if ( Autorizacija.Autorizacija(par) )
     {
      try
      {
       par[6] = w_operater;
       Pr01p01_1.main(par, f2);
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
      }
      catch(Exception ep)
      {
       ep.printStackTrace();
      }
     }
     else
     { 
      // Refused authorization is reported through Fun.Greska, and no form opens.
      Fun.Greska(f1);
     }
    }     
   }
  ); 

  JB_ispravak.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    {
     // -1 when no row is selected, which ends in the prompt below.
     int yk = jt.getSelectedRow();
     String par[] = { "", "", "", "", "", "","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     // The edit form is checked under the key Pr01p01_2 but opened as Pr01p01_1, with the header
     // code in slot 7.
     par[6] = "Pr01p01_2";
     if ( Autorizacija.Autorizacija(par) )
     {
      try
      {
       if (yk > -1)
       {
        par[6] = w_operater;
        par[7] = (jt.getValueAt(yk,0)).toString();
        // Only the first item row of a header carries its code and name; for example header 100
        // with items 1, 2 and 3 shows 100 and its name on the first row and blanks on the other
        // two, so selecting either of those shows the prompt instead of opening the form.
        if ( (jt.getValueAt(yk,1)).toString().trim().compareTo("") == 0 )
        {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj normativ za ispravak"));
        }
        else
        {
         Pr01p01_1.main(par, f2);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));
        }
       }
       else
       {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Selektiraj normativ za ispravak"));
       }
      }
      catch(Exception ep)
      {
       ep.printStackTrace();
      }
     }
     else
     { 
      Fun.Greska(f1);
     }
    }     
   }    
  ); 

  JB_ispravakg.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    {
     // Same selection rules as the edit button, but the header form Pr01p01_2 is opened with the
     // header code in slot 7.
     int yk = jt.getSelectedRow();
     String par[] = { "", "", "", "", "", "","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Pr01p01_2";
     if ( Autorizacija.Autorizacija(par) )
     {
      try
      {
       if (yk > -1)
       {
        par[6] = w_operater;
        par[7] = (jt.getValueAt(yk,0)).toString();
        if ( (jt.getValueAt(yk,1)).toString().trim().compareTo("") == 0 )
        {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj normativ za ispravak glave"));
        }
        else
        {
         Pr01p01_2.main(par, f2);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));
        }
       }
       else
       {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Selektiraj normativ za ispravak glave"));
       }
      }
      catch(Exception ep)
      {
       ep.printStackTrace();
      }
     }
     else
     { 
      Fun.Greska(f1);
     }
    }     
   }    
  ); 

  JB_brisi.addActionListener 
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    {
     // Deletion needs an authorized user, a selected first row of a header and a yes answer in the
     // confirm dialog.
     int yk = jt.getSelectedRow();
     String par[] = { "", "", "", "", "", "","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Pr01p01_3";
     if ( Autorizacija.Autorizacija(par) )
     {
      try
      {
       if (yk > -1)
       {
        par[6] = w_operater;
        par[7] = (jt.getValueAt(yk,0)).toString();
        if ( (jt.getValueAt(yk,1)).toString().trim().compareTo("") == 0 )
        {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj normativ za brisanje"));
        }
        else
        {
         if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati normativ ?")))

         {   
          try
          { 
           // Auto-commit is turned off so the two deletes in brisi_stavku become one transaction:
           // either both are committed or the rollback undoes both.
           con.setAutoCommit(false);
           // brisi_stavku reports failure as false rather than throwing, so false is turned into
           // an exception here to reach the rollback.
           if(! brisi_stavku( (jt.getValueAt(yk,0)).toString() ) ) throw new Exception(" Greska kod brisanje  !!");
           con.commit();
           // The table is reloaded after the commit; pomrefresh clears the status line, so the
           // success text is set again after it.
           pomrefresh();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Podaci brisani"));
          }
          catch (Exception sqle)
          {
           // On failure the transaction is rolled back, auto-commit is restored and the message is
           // shown in an error dialog; any error in this cleanup is ignored.
           try { con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Fun.ErrDialog(null, sqle.getLocalizedMessage()); } catch(Exception e) {};
          }
          // Auto-commit is restored on both the success and failure paths so later statements on
          // the shared connection commit at once.
          try { con.setAutoCommit(true); } catch(Exception e) {};
        }
       }
      }
      else
      {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Selektiraj normativ za brisanje"));
      }
     }
     catch(Exception ep)
     {
      ep.printStackTrace();
     }
    }
    else
    { 
     Fun.Greska(f1);
    }
   }    
  } 
 );         

  JB_stampa.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    {
     // The print form receives ten slots: the context, the operator in slot 6, and the fixed
     // values "0", "999999999" and "0" in slots 7 to 9.
     String par[] = { "", "", "", "", "", "","","","",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Pr03p01_1";
     if ( Autorizacija.Autorizacija(par) )
     {
      try
      {
       par[6] = w_operater;
       par[7] = "0";
       par[8] = "999999999";
       par[9] = "0";
       Pr03p01_1.main(par);
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
      }
      catch(Exception ep)
      {
       ep.printStackTrace();
      }
     }
     else
     { 
      Fun.Greska(f1);
     }
    }     
   }    
  );
  
  JB_trazi.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    {
     // Checks authorization under Pr01p01_6; when it passes, only the status line is cleared.
     String par[] = { "", "", "", "", "", "",""};
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = "Pr01p01_6";
     if ( Autorizacija.Autorizacija(par) )
     {
      try
      {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
      }
      catch(Exception ep)
      {
       ep.printStackTrace();
      }
     }
     else
     { 
      Fun.Greska(f1);
     }
    }     
   }    
  );


  JB_refres.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    { 
     // Runs the query again and rebuilds the table from its results.
     pomrefresh();
    }     
   }    
  );

  JB_help.addActionListener
  (
   new ActionListener ()
   {
    public void actionPerformed(ActionEvent A)
    { 

     // Path to the help PDF; for example helpDirectory /opt/help gives /opt/help/Pr01p01.pdf, and
     // a missing setting gives N/A/Pr01p01.pdf.
     String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
      try 
      {
       Fun.run(ppp);
      } 
      catch (Exception e)
      {
       e.printStackTrace();
      }
    }     
   }    
  );

 
  
  
  poruka = new JLabel(" ");
  // Alignment 0 is SwingConstants.CENTER, so messages are centred.
  poruka.setHorizontalAlignment(0);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));      

  JPanel p1 = new JPanel();
  p1 . add(poruka, BorderLayout.CENTER );

  JPanel p = new JPanel();
  p . add(JB_dodavanje, BorderLayout.CENTER);
  p . add(JB_ispravak,  BorderLayout.CENTER);
  p . add(JB_ispravakg, BorderLayout.CENTER);
  p . add(JB_brisi,     BorderLayout.CENTER);
  p . add(JB_stampa,    BorderLayout.CENTER);
  p . add(JB_trazi,     BorderLayout.CENTER);
  p . add(JB_refres,    BorderLayout.CENTER);
  p . add(JB_help,      BorderLayout.CENTER);

  Container contentPane = getContentPane();
  // Adding jsp again under NORTH moves the scroll pane out of the centre slot, which leaves the
  // centre for the message panel and the bottom for the buttons.
  contentPane.add( jsp,   BorderLayout.NORTH  );
  contentPane.add( p1,    BorderLayout.CENTER );
  contentPane.add( p ,    BorderLayout.SOUTH  );


  addWindowListener
  (    
   new WindowAdapter() 
   {
    public void windowClosing(WindowEvent e) 
    {
    }  
   }    
  );
 }

 /**
  * Cell renderer that shows a value with the pattern dd.MM.yyyy, right-aligned, and shows an empty
  * cell for null.
  */
 static class DateRenderer extends DefaultTableCellRenderer 
 {
  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

  public DateRenderer() {} 

  public void setValue(Object value) 
  {
   // The formatter is set when the renderer is created, so the locale default format is only a
   // fallback if it is null.
   if (formatter==null) 
   {
    formatter = DateFormat.getDateInstance();
    setHorizontalAlignment(SwingConstants.RIGHT); 
   }
   setText((value == null) ? "" : formatter.format(value));
   setHorizontalAlignment(SwingConstants.RIGHT); 
  }    
 }

 /**
  * Builds one six-value row per item in column order: header code, header name, ordinal, article
  * code, article name, quantity. Returns null if the query fails.
  */
 public static Vector getFileStats()
 {
  try
  {
   String sql = "";
 
   // t2 gives the header's article name and t4 gives each item's article name; aliasing t2's name
   // as naznorm keeps it apart from t4's nazart. All four tables are filtered by the same company
   // value, bound four times below.
   sql = sql +
         " select    t1.sifnorm1  " +  
    	 ",   t2.nazart as naznorm" +
         ",  t3.redni     "                      +    
         ",   t3.sifart    "                      +     
         ",   t3.kolicina1 "                      +
         ",   t4.nazart       " +
         "from tnormgla t1, tartikli t2, tnormsta t3, tartikli t4 "+    
         "where         t1.poduzece =  ? " +
                            
    	 "  and   t2.poduzece =  ? " +
    	 "  and   t2.sifart   =  t1.sifnorm1 "                  +
         
         "  and   t3.poduzece =  ? " +
         "  and   t3.sifnorm1 =  t1.sifnorm1 "           +
                            
    	 "  and   t4.poduzece =  ? " +
    	 "  and   t4.sifart   =  t3.sifart "            + 
             
           " order by t1.sifnorm1,t3.redni";

   Vector results = new Vector();
   Vector red = null;
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setString(1, w_poduzece);
   stmt_read.setString(2, w_poduzece);
   stmt_read.setString(3, w_poduzece);
   stmt_read.setString(4, w_poduzece);
   ResultSet rs =  stmt_read.executeQuery();
   while (rs.next())
   {
    red   = new Vector();

    // The header code and name go only on the item with ordinal 1, so each header appears once;
    // the edit and delete buttons rely on these blanks to accept only the first row.
    if (rs.getInt("redni") == 1)    //samo za prvu stavku ispisujemo shd
    {
     red.add(rs.getString("sifnorm1"));
     red.add(rs.getString("naznorm"));
    }
    else
    {
     red.add("");
     red.add(""); 
    }
    
    red.add(rs.getString("redni"));
    red.add(rs.getString("sifart"));
    red.add(rs.getString("nazart"));
    red.add(rs.getString("kolicina1"));
    results.add(red);
   }
   rs.close();
   stmt_read.close();
   return results; 
  }
  catch(Exception sqle)
  {  
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
  return null;
 }

 /**
  * Deletes all items and then the header for one header code within the current company, inside
  * the transaction the delete button opened. Returns false on any error so the caller can roll
  * back.
  */
 private boolean brisi_stavku(String w_normativ)
 {
  try
  {
   PreparedStatement stmt = con.prepareStatement("delete from tnormsta   where             poduzece =  ? " +
                                                 "  AND   sifnorm1 =  ? " ) ;
   stmt.setString(1, w_poduzece);
   stmt.setString(2, w_normativ);
   stmt.executeUpdate();
   stmt.close();
  
   stmt = con.prepareStatement("delete from tnormgla   where             poduzece =  ? " +
                                                 "  AND   sifnorm1 =  ? " ) ;
   stmt.setString(1, w_poduzece);
   stmt.setString(2, w_normativ);
   stmt.executeUpdate();
   stmt.close();
   
   
   // The green text is replaced by the caller's red message once the refresh runs.
   poruka.setForeground(Color.green.darker());
   poruka.setText("Podaci brisani");
   
   return true;
  }
  catch(Exception sqle)
  {   
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  } 
 }
 
 /**
  * Static, so it can run without an instance, but it uses jt, vnames and poruka, so the
  * constructor must have run first.
  */
 public static void pomrefresh()
 {
  String par[] = { "", "", "", "", "", "",""};
  par[0] = w_poduzece;
  par[1] = w_nivo;
  par[2] = w_skladiste;
  par[3] = w_trgovina;
  par[4] = w_godina;
  par[5] = w_status;
  par[6] = w_operater;
   
	Vector pom = getFileStats(); 
	// If the query failed and returned null, the model is loaded with no rows.
	_model.setDataVector(pom, vnames);
	// setModel rebuilds the table's columns from the model by default, so the header font, header
	// renderer, widths and right alignment set in the constructor are lost and must be applied
	// again below.
	jt.setModel(_model); 
	Font pomfont = new java.awt.Font("Dialog",Font.BOLD,15);
	jt.getTableHeader().setFont(pomfont); 
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();        
	Enumeration enum1 = jt.getColumnModel().getColumns();      
	while (enum1.hasMoreElements())         
	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);                             
	jt.getColumnModel().getColumn(0).setPreferredWidth(80);           
	jt.getColumnModel().getColumn(1).setPreferredWidth(230);           
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);           
	jt.getColumnModel().getColumn(3).setPreferredWidth(80);           
	jt.getColumnModel().getColumn(4).setPreferredWidth(237);          
	jt.getColumnModel().getColumn(5).setPreferredWidth(80);           
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();        
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
	TableColumn namecol = jt.getColumnModel().getColumn(0);  
	namecol.setCellRenderer(renderer_right); 
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);  
	namecol2.setCellRenderer(renderer_right); 
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);  
	namecol3.setCellRenderer(renderer_right); 
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);  
	namecol5.setCellRenderer(renderer_right); 

   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert(""));
 }

 public static void main ( String arg[]  )
 {
  // Needs at least seven arguments; these assignments come before the try, so a shorter array ends
  // main with an exception before any window opens.
  w_poduzece    = arg[0];
  w_nivo        = arg[1];
  w_skladiste   = arg[2];
  w_trgovina    = arg[3];
  w_godina      = arg[4];
  w_status      = arg[5];
  w_operater    = arg[6];
  
  try
  {
	  try {
		// A failure to load the settings is only logged; the lookups below still run, and each
		// passes N/A as its second argument for the case where a key is missing.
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

   try
   {
	  String databaseDriverName = dbDriver;
	  // Loads the configured JDBC driver class by name so DriverManager can create the connection
	  // from dbUrl.
	  Class.forName( databaseDriverName ).newInstance();
	  con = DriverManager.getConnection( dbUrl, dbUser, dbPassword ) ;
   }
   catch(Exception sqle)
   {  
    // A failed connection is only logged, and the frame is still built with con unset.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   
   Pr01p01 tf = new Pr01p01();
   // On close this handler closes the shared connection.
   tf.addWindowListener
   ( 
    new WindowAdapter() 
    {   
     public void windowClosing(WindowEvent e)
     {
      try
      {
       con.close();
      }
      catch(Exception sqle)
      {  
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }
     }     
    }  
   ); 
   tf.setVisible(true);
  }
  catch ( Exception e )
  {
   e.printStackTrace();
   System.out.println("Error in main");
  }
 }  
}

/*
 * Shows one JDBC query's rows in a Swing table: up to 200 rows from tinv_mp joined to tartikli,
 * filtered by company, year and warehouse, with quantity, price and value columns. main copies its
 * arguments into the static w_ fields, reads settings through IniXml, opens the shared Connection
 * and then builds the frame, whose constructor runs getFileStats to fill the table. Paging works
 * by changing the static sql_where fragment and calling pomrefresh, which rewrites the existing
 * 200 table rows in place. The other buttons pass the same context fields, and sometimes the
 * selected row's key columns, to the main methods of other screens.
 */
package hr.obradex.mpvp.vp10p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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
 * All working state is static (connection, table, label, filters), so every frame in one JVM
 * shares it, and the static pomrefresh can reach the table without an instance.
 */
public class Vp10p01 extends MyJFrame
{
   /**
    * Base name of the help PDF that the help button opens from helpDirectory.
    */
   public static  String w_prghelp     ="Vp10p01";
   public static  String helpDirectory  = "";
   public static  String databaseDirectory = "";
   public static String sNameOfPdf  = "";
   public static String acrobatpath = "";
   public static  String pdfDirectory   = "";
   public static String dbDriver= "";
   public static String dbUrl   = "";
   public static String dbUser  = "";
   public static String dbPassword = "";
   /**
    * Opened in main, reused by the constructor if still open, used by both queries and closed by
    * the window-closing handler added in main.
    */
   public static Connection con;
   /**
    * Reset to 200 before each query; it is the fixed number of table rows, whether or not the
    * query returns that many.
    */
   public static int wbrojac=0;
   /**
    * Assigned near the end of the constructor; the button listeners write status text into it.
    */
   protected static JLabel poruka;

   /**
    * Raw SQL appended after the fixed join conditions, so it must begin with whitespace or " and".
    * The Nazad button adds to it and Početak resets it.
    */
   public static String sql_where="";
   public static String sql_filter="";
   /**
    * Set from main's arguments and spliced unquoted into the WHERE clause, so they must be valid
    * SQL literals such as plain numbers.
    */
   public static String w_poduzece = "0";
   public static String w_nivo = "0";
   public static String w_skladiste = "0";
   public static String w_trgovina = "0";
   public static String w_godina = "0";
   public static String w_status = "0";
   public static String w_operater = "";
   /**
    * redbr of the first and the last row that the latest query loaded into the table.
    */
   public static String w_prvi = "";
   public static String w_zadnji = "";
   JFrame f1;
   
   static JTable jt;
   /**
    * Eight headers whose positions match the eight columns filled by getFileStats and pomrefresh.
    */
   String[] titles = {Fun.Convert("Dat.inv.") , 
                      Fun.Convert("Str.") , 
                      Fun.Convert("Red.Br.") , 
                      Fun.Convert("Sifart"),  
                      Fun.Convert("Naziv artikla"), 
                      Fun.Convert("Koli~ina"),  
                      Fun.Convert("Cijena"), 
                      Fun.Convert("Vrijednost")};


   static DefaultTableModel _model = new DefaultTableModel();
   
   /**
    * Reads settings again, makes sure a connection exists, queries the first page, builds the
    * table, applies the column layout and wires the buttons.
    */
   public Vp10p01() 
   { 
      super.setTitle("Inventura VP");
      IniXml iniXml_Glob = new IniXml();
      try {
    	  iniXml_Glob.IniXml();
      }catch (Exception ep)  {ep.printStackTrace();}
      // Each setting is looked up by key, with "N/A" passed as the fallback value.
      helpDirectory    = iniXml_Glob.opcije.get("helpDirectory"    , "N/A" );
      databaseDirectory= iniXml_Glob.opcije.get("databaseDirectory", "N/A" );
      pdfDirectory     = iniXml_Glob.opcije.get("pdfDirectory"     , "N/A" );
      acrobatpath      = iniXml_Glob.opcije.get("acrobatpath"      , "N/A" );
      
      dbDriver         = iniXml_Glob.opcije.get("dbDriver"         , "N/A" );
      dbUrl            = iniXml_Glob.opcije.get("dbUrl"            , "N/A" );
      dbUser           = iniXml_Glob.opcije.get("dbUser"           , "N/A" );
      dbPassword       = iniXml_Glob.opcije.get("dbPassword"       , "N/A" );
      
      // Loads the configured driver class, then connects only when no open connection exists;
      // after main this reuses main's connection.
      try
      {
         String databaseDriverName =dbDriver;
         System.out.println(databaseDriverName);
         Class.forName(databaseDriverName).newInstance();
         
         // Connect to the database
         if (con == null || con.isClosed())
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      addWindowListener(new WindowAdapter() 
      {
         public void windowClosing(WindowEvent e) 
         {
         }
      });

      // The query reads the w_ fields and sql_where, so they must already be set, which main does
      // before constructing the frame.
      Object[][] stats = getFileStats();
      jt = new JTable(stats, titles);
      DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

      jt = new JTable(stats, titles);
      // With auto-resize off, the preferred widths set below stay fixed and a wide table scrolls
      // horizontally instead of squeezing the columns.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER );
      getContentPane().setBounds(75,90, 800,800 );
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);

      // One header renderer instance is shared by all eight columns.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) 
      {
         ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }

      // Widths add up to 774 pixels (80+60+60+70+210+3×98), which fits inside the 800-pixel frame
      // width set in main.
      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(60);
      jt.getColumnModel().getColumn(2).setPreferredWidth(60);
      jt.getColumnModel().getColumn(3).setPreferredWidth(70);
      jt.getColumnModel().getColumn(4).setPreferredWidth(210);
      jt.getColumnModel().getColumn(5).setPreferredWidth(98);
      jt.getColumnModel().getColumn(6).setPreferredWidth(98);
      jt.getColumnModel().getColumn(7).setPreferredWidth(98);


      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT );




      // Column 0 keeps the default renderer; columns 1 to 3 are right-aligned and the name column
      // is left-aligned.
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);

      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);

      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);

      TableColumn namecol4= jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_left);

      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      // Quantity, price and value each get a DecimalRenderer that shares one "##,###,##0.00"
      // format; it casts each cell to Double.
      namecol5.setCellRenderer(new DecimalRenderer(f_iznos) );

      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(new DecimalRenderer(f_iznos) );

      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(new DecimalRenderer(f_iznos) );


      JButton JB_unos   = new JButton("Unos inv.") ;JB_unos.setMnemonic(KeyEvent.VK_N);
      JButton JB_ispravak   = new JButton("Ispravak") ;JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_ispravaka  = new JButton("Ispravak ART.") ;
      JButton JB_help   = new JButton(Fun.Convert("Pomo}")) ;JB_help.setMnemonic(KeyEvent.VK_H);
      JButton JB_pocetak= new JButton(Fun.Convert("Po~etak")) ;
      JButton JB_nazad  = new JButton(Fun.Convert("Nazad")) ;
      JButton JB_trazi  = new JButton(Fun.Convert("Tra`i")) ;
      JButton JB_stampa = new JButton(Fun.Convert("[tampa")) ;JB_help.setMnemonic(KeyEvent.VK_P);
      JB_unos.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            // Index layout passed on: 0 company, 1 nivo, 2 warehouse, 3 trgovina, 4 year, 5
            // status, 6 operator (the program name placed there first is overwritten inside the
            // try).
            String [] par = {"" ,"" ,"" ,"" ,"" ,"","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp10p01_1";
            try
            {
               par[6] = w_operater ;
               Vp10p01_1.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep)  {ep.printStackTrace();}
        }
        }
      );

      JB_ispravak.addActionListener(
        new ActionListener()  { // 1. Anonymous Inner-Class
          public void actionPerformed(ActionEvent event) { 
            // getSelectedRow returns -1 when nothing is selected, which leads to the prompt branch
            // instead of opening the editor.
            int yk = jt.getSelectedRow();
            String [] par = {"" ,"" ,"" ,"" ,"" ,"","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp10p01_2";
            try
            {
               if (yk > -1)
               {
               par[6] = w_operater ;
               // The first four columns of the selected row (date, page, line number, article
               // code) go out in slots 7 to 10. The date is in the dd-mm-yyyy display form, not
               // the database form.
               par[7] = jt.getValueAt(yk,0).toString();
               par[8] = jt.getValueAt(yk,1).toString();
               par[9] = jt.getValueAt(yk,2).toString();
               par[10]= jt.getValueAt(yk,3).toString();
               Vp10p01_2.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
               }
               else
               {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
               }
               
            }
            catch (Exception ep)  {ep.printStackTrace();}
        }
        }
      );
      // Same selection check and parameters as Ispravak, but they are handed to Vp10p01_3.main.
      JB_ispravaka.addActionListener(
        new ActionListener()  { // 1. Anonymous Inner-Class
          public void actionPerformed(ActionEvent event) { 
            int yk = jt.getSelectedRow();
            String [] par = {"" ,"" ,"" ,"" ,"" ,"","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp10p01_2";
            try
            {
               if (yk > -1)
               {
               par[6] = w_operater ;
               par[7] = jt.getValueAt(yk,0).toString();
               par[8] = jt.getValueAt(yk,1).toString();
               par[9] = jt.getValueAt(yk,2).toString();
               par[10]= jt.getValueAt(yk,3).toString();
               Vp10p01_3.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
               }
               else
               {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
               }
               
            }
            catch (Exception ep)  {ep.printStackTrace();}

        }
        }
      );

      JB_nazad.addActionListener(
        new ActionListener() { // 3. Anonymous Inner-Class
        public void actionPerformed(ActionEvent event) {
            try
            {
               // uzmi najveci broj strane iz ekrana
               String novi_where = sql_where + " and t1.strana <= "+ jt.getValueAt(199,1).toString().trim();
               // Turns the display form dd-mm-yyyy back into yyyy-mm-dd: characters 0–1 are the
               // day, 3–4 the month and 6 onward the year.
               String ddd = jt.getValueAt(199, 0).toString().trim();
               String dday  =  ddd.substring(0,2); 
               String dmonth=  ddd.substring(3,5); 
               String dyear =  ddd.substring(6);
               String novi_datum = dyear+"-"+dmonth+"-"+dday;
               // Each press adds two more conditions to the existing sql_where instead of
               // replacing it, so the filters build up until Početak resets them.
               sql_where = novi_where + " and t1.datinv <= '"+novi_datum+"'";
               pomrefresh(); 
            } 
            catch (Exception e) { e.printStackTrace(); }
        }
        }
      );

      JB_pocetak.addActionListener(
        new ActionListener() { // 2. Anonymous Inner-Class
        public void actionPerformed(ActionEvent event) {
            try 
            {
               // Drops all paging conditions, so the next query shows the newest rows again.
               sql_where = "  ";
               pomrefresh();
            } 
            catch (Exception e) { e.printStackTrace(); }
        }
        }
      );


      JB_trazi.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            String [] par = {"" ,"" ,"" ,"" ,"" ,"","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp10p01_3";
            try
            {
               par[6] = w_operater ;
               // The search screen gets the same context parameters; the string set in slot 6 is
               // replaced by the operator before the call.
               Vp10p01_8.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep)  {ep.printStackTrace();}
        }
        }
      );

      JB_stampa.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            String [] par = {"" ,"" ,"" ,"" ,"" ,"","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp10p01_4";
            try
            {
               par[6] = w_operater ;
               // The print screen gets the context parameters, with the operator in slot 6.
               Vp10p01_4.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep)  {ep.printStackTrace();}
        }
        }
      );

      JB_help.addActionListener(
         new ActionListener() {  // Anon. inner Class
         public void actionPerformed(ActionEvent event)  
         {
            // Builds the help file path as helpDirectory + "/" + Vp10p01 + ".pdf" and passes it to
            // Fun.run as a one-element argument array.
            String[] ppp={helpDirectory +"/"+ w_prghelp + ".pdf"};
            try
            {
               Fun.run(ppp);
            }
            catch (Exception e) { e.printStackTrace(); }
         }
         }
      );


      // Created after the listeners above are registered; they only read it when clicked, by which
      // time it exists.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel  p1  = new JPanel();
      p1.add(poruka, BorderLayout.CENTER);

      JPanel  p  = new JPanel();
      p.add(   JB_unos  , BorderLayout.CENTER );
      p.add(   JB_ispravak  , BorderLayout.CENTER );
      p.add(   JB_ispravaka  , BorderLayout.CENTER );
      p.add(   JB_help  , BorderLayout.CENTER );
      p.add(   JB_trazi  , BorderLayout.CENTER );
      p.add(   JB_pocetak, BorderLayout.CENTER );
      p.add(   JB_nazad , BorderLayout.CENTER );
      p.add(   JB_stampa, BorderLayout.CENTER );
      Container contentPane = getContentPane();
      // jsp was already added at CENTER; adding it again moves it to NORTH, leaving CENTER for the
      // label panel and SOUTH for the buttons.
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(   p , BorderLayout.SOUTH);

      addWindowListener(new WindowAdapter() 
      {
         public void windowClosing(WindowEvent e) 
         {
         }
      });
  }

  static class DateRenderer extends DefaultTableCellRenderer
	{
    /**
     * Always created, so the null check in setValue only matters if the formatter is later set to
     * null.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    
    public DateRenderer() 
    {
    }

    /**
     * Formats a Date cell as dd.MM.yyyy, right-aligned, and shows an empty cell for null. A value
     * that is not a Date makes format throw.
     */
    public void setValue(Object value) 
    {
      if (formatter==null) 
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value ==null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }


  /**
   * Runs the page query and returns a new 200×8 array for the JTable constructor. It returns null
   * if any step throws.
   */
  public Object[][] getFileStats()
  {
    try
    {
      // Joins inventory rows to article names by company and article code. Rows are sorted newest
      // date first, then page and line number descending, so paging backwards means moving to
      // lower bounds.
      String sql = "select                      t1.poduzece , "+
                   "      t1.siftrg   , "+
                   "      t1.godina   , "+
                   "      t1.sifart   , "+
                   "      t1.sifpor   , "+
                   "      t1.strana   , "+
                   "      t1.redbr    , "+
                   "      t1.datinv   , "+
                   "      t1.cijena   , "+
                   "      t1.kolinv   , "+
                   "      t1.vriinv   , "+
                   "      t2.nazart "+
                   "     from tinv_mp t1, tartikli t2 "+
                   "     where "+
                   "  t1.poduzece = "+w_poduzece+
                   "   and   t2.poduzece = "+w_poduzece+
                   "   and   t1.godina   = "+w_godina+
                   "   and   t1.siftrg   = "+w_skladiste+
                   "   and   t2.sifart   = t1.sifart "+ 
                   sql_where +
                   sql_filter +
                   " order by "+ 
                   "poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";

                   System.out.println(sql);
      Statement stmt_read = con.createStatement();  // Create a Statement object
      ResultSet rs = stmt_read.executeQuery(sql);
      // Reads at most 200 rows; any further rows in the result set are not read.
      wbrojac = 200;  
      Object[][] results = new Object[wbrojac][8];
      int i=0;
      for (i=0; i<wbrojac;i++) 
      {
        // w_prvi is set only on the first row, while w_zadnji is overwritten on every row, so it
        // ends as the redbr of the last row read.
        if (rs.next())  {
            if (i==0) 
            w_prvi = rs.getString("redbr");
            w_zadnji = rs.getString("redbr");
            // prebaci datum
            try 
            {
               // Rearranges yyyy-mm-dd into dd-mm-yyyy: the year is characters 0–3 and the month
               // 5–6, and substring(8) takes everything from index 8, which is the two-digit day
               // only when the value is exactly ten characters long.
               String ddd = rs.getString("datinv");
               String dday  =  ddd.substring(8); 
               String dmonth=  ddd.substring(5,7); 
               String dyear =  ddd.substring(0,4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               results[i][0] = novi_datum;
            } catch (Exception sqlf) 
                   {
                   // A null or too-short date makes substring throw, so the cell gets the current
                   // Date object instead of a string.
                   results[i][0] = new Date(); 
                   }
            results[i][1] = rs.getString("strana");
            results[i][2] = rs.getString("redbr");
            results[i][3] = rs.getString("sifart");
            try {
                   // The lookup by this column label is tried first; any exception from it falls
                   // back to the plain nazart column.
                   results[i][4] = rs.getString("nazart.trim().substr(0,35)");
            } catch (Exception sqlf) 
                   {
                   results[i][4] = rs.getString("nazart");
                   }
            results[i][5] = new Double (rs.getDouble("kolinv"));
            results[i][6] = new Double (rs.getDouble("cijena"));
            results[i][7] = new Double (rs.getDouble("vriinv"));

        }
        else
        {
            // Padding rows get empty strings and zero Doubles. Column 4 is left null, which the
            // default renderer shows as an empty cell.
            results[i][0] = ""; results[i][1] = ""; results[i][2] = ""; results[i][3] = "";  
            results[i][5] = new Double (0.00); results[i][6] = new Double (0.00); results[i][7] = new Double (0.00);
        }
      }
      rs.close();
      stmt_read.close();

      return results; 
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
    
    // Reached only after an exception was caught and printed.
    return null;
  }
  /**
   * Runs the same query as getFileStats but writes into the existing table with setValueAt. It
   * needs the table built by the constructor with its 200 rows, or the static jt is null or too
   * short.
   */
  static public void pomrefresh()
  {
   DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
   try
   {
      String sql = "select                      t1.poduzece , "+
                   "      t1.siftrg   , "+
                   "      t1.godina   , "+
                   "      t1.sifart   , "+
                   "      t1.sifpor   , "+
                   "      t1.strana   , "+
                   "      t1.redbr    , "+
                   "      t1.datinv   , "+
                   "      t1.cijena   , "+
                   "      t1.kolinv   , "+
                   "      t1.vriinv   , "+
                   "      t2.nazart "+
                   "     from tinv_mp t1, tartikli t2 "+
                   "     where "+
                   "  t1.poduzece = "+w_poduzece+
                   "   and   t2.poduzece = "+w_poduzece+
                   "   and   t1.godina   = "+w_godina+
                   "   and   t1.siftrg   = "+w_skladiste+
                   "   and   t2.sifart   = t1.sifart "+ 
                   sql_where +
                   sql_filter +
                   " order by "+ 
                   "poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";

                   System.out.println(sql);
      Statement stmt_read = con.createStatement();  // Create a Statement object
      ResultSet rs = stmt_read.executeQuery(sql);
      wbrojac = 200;  
      int i=0;
      // Mirrors getFileStats row by row; rows past the result set are overwritten with blanks, so
      // nothing is left over from the previous page.
      for (i=0; i<wbrojac;i++) 
      {
        if (rs.next())  {
            if (i==0) 
            w_prvi = rs.getString("redbr");
            w_zadnji = rs.getString("redbr");
            // prebaci datum
            try 
            {
               String ddd = rs.getString("datinv");
               String dday  =  ddd.substring(8); 
               String dmonth=  ddd.substring(5,7); 
               String dyear =  ddd.substring(0,4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               jt.setValueAt(novi_datum, i, 0 );
            } catch (Exception sqlf) 
                   {
                   // Same fallback as in getFileStats: an unparsable date puts the current Date
                   // object into the cell.
                   jt.setValueAt(new Date(), i, 0 );
                   }
            jt.setValueAt(rs.getString("strana")          , i, 1 );
            jt.setValueAt(rs.getString("redbr")         , i, 2 );
            jt.setValueAt(rs.getString("sifart")          , i, 3 );
            try {jt.setValueAt(rs.getString("nazart.trim().substr(0,35)")          , i, 4 );}
                catch (Exception sqlf) 
                   {
                   jt.setValueAt(rs.getString("nazart")          , i, 4 );
                   }
            jt.setValueAt(new Double (rs.getDouble("kolinv"))          , i, 5 );
            jt.setValueAt(new Double (rs.getDouble("cijena"))          , i, 6 );
            jt.setValueAt(new Double (rs.getDouble("vriinv"))          , i, 7 );

        }
        else
        {
            // Unlike getFileStats, column 4 gets an empty string here rather than null.
            jt.setValueAt(new String ("") , i, 0 );
            jt.setValueAt(new String ("") , i, 1 );
            jt.setValueAt(new String ("") , i, 2 );
            jt.setValueAt(new String ("") , i, 3 );
            jt.setValueAt(new String ("") , i, 4 );
            jt.setValueAt(new Double (0.00), i, 5 );
            jt.setValueAt(new Double (0.00), i, 6 );
            jt.setValueAt(new Double (0.00), i, 7 );
        }
      }
      rs.close();
      stmt_read.close();
   }
   catch (Exception sqle)
   {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
   }
    // Sets the header renderer, widths and cell renderers again, identical to the constructor, so
    // the layout is the same after every refresh.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) 
    {
       ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(60);
    jt.getColumnModel().getColumn(2).setPreferredWidth(60);
    jt.getColumnModel().getColumn(3).setPreferredWidth(70);
    jt.getColumnModel().getColumn(4).setPreferredWidth(210);
    jt.getColumnModel().getColumn(5).setPreferredWidth(98);
    jt.getColumnModel().getColumn(6).setPreferredWidth(98);
    jt.getColumnModel().getColumn(7).setPreferredWidth(98);


    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT );




    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4= jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(new DecimalRenderer(f_iznos) );

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new DecimalRenderer(f_iznos) );

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(new DecimalRenderer(f_iznos) );
  }

  /**
   * Right-aligned renderer for numeric cells, formatted by the DecimalFormat it holds, which the
   * caller may share between columns.
   */
  static class DecimalRenderer extends DefaultTableCellRenderer
   {
   DecimalFormat formatter;
  
   /**
    * Builds its own DecimalFormat from the pattern and delegates to the other constructor.
    */
   DecimalRenderer( String pattern )
   {
     this(new DecimalFormat(pattern));
   }
  
   // Normal use involves setting the formatter to be shared.
   DecimalRenderer( DecimalFormat formatter )
   {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
   }
  
   public void setValue( Object value )
	 {
      // Casts each non-null value to Double, so any other type throws ClassCastException. With
      // "##,###,##0.00", 1234567.891 shows as 1,234,567.89 and 0 as 0.00.
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
   }
   }


   /**
   * @param args    Parameters entered by the user
   */
   public static void main( String[] args )
   {
      // Needs at least seven arguments, in the same order as the par arrays the buttons build.
      // Fewer throw ArrayIndexOutOfBoundsException before the try.
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];
      try
      {
    	  IniXml iniXml_Glob = new IniXml();
          try {
        	  iniXml_Glob.IniXml();
          }catch (Exception ep)  {ep.printStackTrace();}
          helpDirectory    = iniXml_Glob.opcije.get("helpDirectory"    , "N/A" );
          databaseDirectory= iniXml_Glob.opcije.get("databaseDirectory", "N/A" );
          pdfDirectory     = iniXml_Glob.opcije.get("pdfDirectory"     , "N/A" );
          acrobatpath      = iniXml_Glob.opcije.get("acrobatpath"      , "N/A" );

          dbDriver         = iniXml_Glob.opcije.get("dbDriver"         , "N/A" );
          dbUrl            = iniXml_Glob.opcije.get("dbUrl"            , "N/A" );
          dbUser           = iniXml_Glob.opcije.get("dbUser"           , "N/A" );
          dbPassword       = iniXml_Glob.opcije.get("dbPassword"       , "N/A" );
         
         try
         {
            String databaseDriverName =dbDriver;
            System.out.println(databaseDriverName);
            Class.forName(databaseDriverName).newInstance();

            // Connect to the database
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
         // Built only after the w_ fields and the connection are ready, because its constructor
         // runs the first query at once.
         Vp10p01 tf= new Vp10p01();
         tf.setSize(800,560);
         Fun.center(tf);
         tf.addWindowListener(
            new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
               {
                System.out.println("prikaz partnera izlazzzz 2");
                try
                {
                  // Closing the window closes the shared connection; a later pomrefresh or query
                  // through con would then fail.
                  con.close();
                }
                catch (Exception sqle)
                {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
               }
            }
            );
         tf.setVisible( true );
      }
      catch (Exception e)
      {
         e.printStackTrace();
         System.out.println("Error in main");
      }
   }
}

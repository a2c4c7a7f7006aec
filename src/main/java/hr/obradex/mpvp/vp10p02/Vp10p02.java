/*
 * Shows an inventory report window for one company, year, store and inventory date. For each
 * stocked article it lists the summed inventory quantity and value beside the stock quantity and
 * value, plus the two differences. main copies its ten arguments into static fields and opens the
 * database connection from the XML settings. It then builds the frame, whose constructor loads the
 * first page of up to 200 rows through getFileStats into a JTable, and the start and next buttons
 * change sql_where and call pomrefresh, which reruns the same query and rewrites the existing
 * cells in place. The static fields are shared by all these methods, so main must fill them before
 * the frame is built, since getFileStats binds w_poduzece, w_godina and w_skladiste.
 */
package hr.obradex.mpvp.vp10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

public class Vp10p02 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp = "Vp10p02";

  // ucitaj iz file properties
  // direktorij help fajlova

  public static String helpDirectory = "";

  // direktorij za fajlove sa podacima

  public static String databaseDirectory = "";

  public static String  sNameOfPdf="";

  public static String acrobatpath="";


  // direktorij za fajlove sa pdf-ovima

  public static String pdfDirectory = "";

  //driver

  public static String dbDriver = "";

  // database

  public static String dbUrl = "";

  // username

  public static String dbUser = "";

  // password

  public static String dbPassword = "";

  // konekcija

  public static Connection con;

  // broj redaka

  public static int wbrojac = 0;

  // poruka na glavnoj formi

  protected static JLabel poruka;

  // dodatni uvjeti za upit
  public static String sql_where = "";
  /**
   * Appended to both report queries right after sql_where; like sql_where, it is pasted into the
   * SQL text as it stands rather than bound as a parameter.
   */
  public static String sql_filter = "";
  /**
   * These six hold main's args[0] to args[5]; the queries bind w_poduzece, w_godina and
   * w_skladiste, and the button handlers copy all six into slots 0 to 5 of their parameter arrays.
   */
  public static String w_poduzece   = "0";
  public static String w_nivo       = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina  = "0";
  public static String w_godina   = "0";

  public static String w_status = "0";
  /**
   * w_operater holds args[6]; the next three hold args[7] to args[9], the lower and upper sifart
   * bounds and the inventory date as dd.mm.yyyy, which pomrefresh reads in place of an args array.
   */
  public static String w_operater = "";
  public static String w_sifartod = "";
  public static String w_sifartdo = "";
  public static String w_datumod = "";

  /**
   * Set while rows are read by getFileStats and pomrefresh: the sifart of the first row and of the
   * last row of the page just loaded.
   */
  public static String w_prvi = "";
  public static String w_zadnji = "";

  JFrame f1;
  static JTable jt;
  /**
   * One header per result column 0 to 8: date, sifart, nazart, sum(kolinv), sum(vriinv), kolzal,
   * vrizal, then the quantity and the value difference; the order must match the arrays filled by
   * getFileStats.
   */
  String[] titles = {Fun.Convert("Dat.inv."),
              Fun.Convert("Sifart"),Fun.Convert("Naziv artikla"),
              Fun.Convert("Inventurna \n Koli~ina"),Fun.Convert("Inventurna \n Vrijednost"),
              Fun.Convert("Stanje \n Zaliha"),Fun.Convert("Vrijednost \n  Zaliha"),
              Fun.Convert("Razlika \n Koli~ine"),Fun.Convert("Razlika \n Vrijednosti")};
  static DefaultTableModel _model = new DefaultTableModel();

  /*--------------------------------------------------------------------------------------*/
  public Vp10p02(String[] args)/*-- konstruktor klase ---------------------------------------*/
  /*--------------------------------------------------------------------------------------*/
  {
     // Builds the frame from the database. It reads the settings and connects again, fills the
     // table through getFileStats(args), sets up columns and buttons, and finally stacks the
     // table, the message line and the buttons from top to bottom.
     super();

      // definicija naslova forme
      super.setTitle("Inventurni elaborat VP");

   // citanje ini xml fajla

   new IniXml();
   
   try
   {
     // A settings load error is only printed; the lookups below still run against IniXml.opcije.
     IniXml.IniXml();		
   }
   catch(Exception ep)
   {
       ep.printStackTrace();
	}
     
     // Each lookup passes N/A for a missing key, so a missing dbDriver makes Class.forName fail in
     // the connection block below.
     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   

     // direktorij za fajlove sa podacima
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   

     // direktorij za fajlove sa pdf-ovima
     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");   

     // acrobat reader
     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");           

     //driver
     dbDriver = IniXml.opcije.get("dbDriver","N/A");   


     // database
     dbUrl = IniXml.opcije.get("dbUrl","N/A");   

     // username
     dbUser = IniXml.opcije.get("dbUser","N/A");   

     // password
     dbPassword = IniXml.opcije.get("dbPassword","N/A");   



     // konekcija
     try {


       String databaseDriverName = dbDriver;
       System.out.println(databaseDriverName);

       // Loading the driver class lets DriverManager find it for dbUrl; the new connection
       // replaces the one main already stored in con.
       Class.forName(databaseDriverName).newInstance();

         con=DriverManager.getConnection(
           dbUrl, dbUser,dbPassword);

     }
     catch(Exception sqle)
     {
        // A failed connection is only printed, and con keeps whatever main assigned, so
        // getFileStats then runs on that earlier connection.
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
     }

     addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e )
          {
          }
        }
      );

// getFileStats returns a 200 by 9 array, whose unfilled rows stay null, or null on failure. A
// JTable built from an Object[][] reads and writes that array directly, so the table always has
// 200 rows, and pomrefresh writes into them.
Object[][] stats = getFileStats(args);
  jt = new JTable(stats, titles);

DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
   jt = new JTable(stats, titles);

   // With auto resize off the preferred widths below are kept, and the scroll pane scrolls
   // sideways when the columns are wider than the view.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
   JScrollPane jsp = new JScrollPane(jt);
   getContentPane().add(jsp, "Center");
   getContentPane().setBounds(75,90, 800,800);

   Font pomfont = new Font("Dialog", Font.BOLD, 15);
   jt.getTableHeader().setFont(pomfont);

   // One renderer instance is shared as the header renderer of every column.
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   Enumeration enum1 = jt.getColumnModel().getColumns();
   while( enum1.hasMoreElements())
   {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
   }
   // Widths in pixels; column 2 is widest because it holds the article name.
   jt.getColumnModel().getColumn(0).setPreferredWidth(80);  
   jt.getColumnModel().getColumn(1).setPreferredWidth(65);
   jt.getColumnModel().getColumn(2).setPreferredWidth(270);  
   jt.getColumnModel().getColumn(3).setPreferredWidth(105);
   jt.getColumnModel().getColumn(4).setPreferredWidth(105);
   jt.getColumnModel().getColumn(5).setPreferredWidth(105);
   jt.getColumnModel().getColumn(6).setPreferredWidth(105);
   jt.getColumnModel().getColumn(7).setPreferredWidth(105);
   jt.getColumnModel().getColumn(7).setPreferredWidth(105);

   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

   // Column 1 (sifart) is right aligned and column 2 left aligned, while column 0 keeps the
   // table's default renderer, which shows the value's toString.
   TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   namecol1.setCellRenderer(renderer_right);

   TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   namecol2.setCellRenderer(renderer_left);



   TableColumn namecol3 = jt.getColumnModel().getColumn(3);
   // Columns 3 to 8 hold Double values, which DecimalRenderer formats; another type there is
   // shown as plain text.
   namecol3.setCellRenderer(new DecimalRenderer(f_iznos));

   TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   namecol4.setCellRenderer(new DecimalRenderer(f_iznos));

   TableColumn namecol5 = jt.getColumnModel().getColumn(5);
   namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

   TableColumn namecol6 = jt.getColumnModel().getColumn(6);
   namecol6.setCellRenderer(new DecimalRenderer(f_iznos));

   TableColumn namecol7 = jt.getColumnModel().getColumn(7);
   namecol7.setCellRenderer(new DecimalRenderer(f_iznos));

   TableColumn namecol8 = jt.getColumnModel().getColumn(8);
   namecol8.setCellRenderer(new DecimalRenderer(f_iznos));


        JButton JB_unos = new JButton("Unos inv.");
        JB_unos.setMnemonic(KeyEvent.VK_N);

        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
        JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));

        // This replaces the H mnemonic set a few lines above, so P is the help button's mnemonic.
        JB_help.setMnemonic(KeyEvent.VK_P);

        JB_unos.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent event)
        {

        String[] par = {"","","","","","","","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;        
        par[3] = w_trgovina;
        par[4] = w_godina; 
        par[5] = w_status;

        par[6] = "Vp10p02_1";

        try
           {  

              par[6] = w_operater;

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));

           }
           catch(Exception ep)
           {
             ep.printStackTrace();
           }
        }
        }
        );

         JB_ispravak.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {

            int yk;
            yk = jt.getSelectedRow();

            String[] par = {"","","","","","","","","","","",""};

            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina; 
            par[5] = w_status;
            par[6] = "Vp10p02_2";

            try
             {
                if (yk > -1) 
                {

                 par[6] = w_operater;

                 par[7] = jt.getValueAt(yk,0).toString();
                 par[8] = jt.getValueAt(yk,1).toString();
                 par[9] = jt.getValueAt(yk,2).toString();
                 par[10]  = jt.getValueAt(yk,3).toString();

                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));

                   }
                   else
                    {
                         //ispis warning-a ako nije nista selektirano
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                    }
                   }
                   catch(Exception ep)
                   {
                       ep.printStackTrace();
                   }
          }

        }
        );


         JB_nazad.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
              try
              {

                 // Next page: the sifart in row 199, the last of the 200 rows a page holds,
                 // becomes the new lower bound, and since the test is >= that article reappears as
                 // the first row. When the page has fewer than 200 rows, row 199 holds null,
                 // toString throws, and the catch only prints it, so the table stays as it was.
                 sql_where = " and t2.sifart >= " + jt.getValueAt(199,1).toString().trim();


                 pomrefresh();

               }   
               catch (Exception e)
               {
                 e.printStackTrace();
               }

            }
         }
         );

         JB_pocetak.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
              try
              {

                 // Start: clearing the extra condition brings back the first page from w_sifartod.
                 sql_where = "  ";

                 pomrefresh();

               }   
               catch (Exception e)
               {
                 e.printStackTrace();
               }

            }
         }
         );

         JB_trazi.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {

            String[] par = {"","","","","","","","",""};

            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;        
            par[3] = w_trgovina;
            par[4] = w_godina; 
            par[5] = w_status;

            par[6] = "Vp10p02_3";

            try
               {  

                  par[6] = w_operater;

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));

               }
               catch(Exception ep)
               {
                   ep.printStackTrace();
               }
            }
            }
            );


         JB_stampa.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {

            // Twelve slots: 0 to 5 get the run parameters, 6 ends up as w_operater, 7 to 9 the
            // sifart range and the date, and 10 and 11 stay empty strings.
            String[] par = {"","","","","","","","","","","",""};

            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;        
            par[3] = w_trgovina;
            par[4] = w_godina; 
            par[5] = w_status;

            par[6] = "Vp10p02_4";

            try
               {  

                  par[6] = w_operater;

                  par[7] = w_sifartod;
                  par[8] = w_sifartdo;
                  par[9] = w_datumod;


                  // Called straight from the button handler, so the print form's main runs on the
                  // Swing event thread before the message line is cleared.
                  Vp10p02_6 myprg = new Vp10p02_6();

                  myprg.main(par);



                  poruka.setForeground(Color.red);
                  
                  poruka.setText(Fun.Convert(""));

               }
               catch(Exception ep)
               {
                 ep.printStackTrace();
               }
            }
            }
            );

        JB_help.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            String[] ppp = new String[1];

                 // With w_prghelp unchanged this gives helpDirectory followed by /Vp10p02.pdf, or
                 // N/A/Vp10p02.pdf when the setting was missing.
                 ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";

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




        // The listeners above read poruka only when a button is clicked, which is after this
        // assignment has run.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);

        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

           JPanel p1 = new JPanel();
           p1.add(poruka, BorderLayout.CENTER);

        // JPanel uses FlowLayout by default, which ignores the BorderLayout.CENTER constraints, so
        // the four buttons sit side by side in the order added.
        JPanel p = new JPanel();  
        p.add(JB_help, BorderLayout.CENTER);
        p.add(JB_pocetak, BorderLayout.CENTER);
        p.add(JB_nazad, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Adding jsp a second time moves it from the Center slot used earlier to North, leaving
        // Center for the message panel.
        contentPane.add(jsp, "North");
        contentPane.add(p1, "Center");
        contentPane.add(p, "South");

        addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
          }
        }
        );
       }


   /**
    * Renders a cell value as dd.MM.yyyy text, right aligned, with null shown as empty text.
    */
   static class DateRenderer extends DefaultTableCellRenderer {

       DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

       public DateRenderer() { super(); }

       public void setValue(Object value) {
           // The field is initialised on creation, so this fallback to the locale's default date
           // format runs only if formatter was set to null.
           if (formatter==null) {
               formatter = DateFormat.getDateInstance();
                   setHorizontalAlignment(SwingConstants.RIGHT);
           }
           // DateFormat.format(Object) accepts a Date or a Number; any other type, such as a
           // String, throws IllegalArgumentException.
           setText((value == null) ? "" : formatter.format(value));
           setHorizontalAlignment(SwingConstants.RIGHT);
       }
   }

   /**
    * Runs the report query for the date in args[9] and the sifart range args[7] to args[8], and
    * keeps at most 200 rows of nine columns. It then runs the check for inventory articles without
    * stock and returns the rows, or null when anything in the outer try throws.
    */
   public Object[][] getFileStats(String[]args) {


    String ddd = " "; //datinv datum inventure 
    String dday =" ";
    String dmonth = " ";
    String dyear = " ";
    String novi_datum = " ";

    try
     {

      // The date is cut by position: characters 0 to 1 are the day, 3 to 4 the month and 6 onward
      // the year. Whatever stands at positions 2 and 5 is dropped and novi_datum puts dots there.
      // A missing or too short args[9] is swallowed here and leaves each part a single space.
      try
      {
       ddd = args[9];  // dd.mm.yyyy datum inventure
       System.out.println(ddd);
       dday = ddd.substring(0,2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
       novi_datum = dday + "." + dmonth + "." + dyear;
      }
      catch (Exception e)
      {

      }



      // Every stock row of the store, year and sifart range is left joined to its inventory rows
      // for that date, and the tartikli join supplies the name. The group by then sums kolinv and
      // vriinv per article, so an article with no inventory rows still appears, with null sums.
      String sql = "select                        " +
                    "t2.sifart   ,                " +
                    "t2.kolzal   ,                " +
                    "t2.vrizal   ,                " +
                    "sum(t1.kolinv) ,             " +
                    "sum(t1.vriinv) ,             " +
                    "t3.nazart        " +
                    "from tzalihe_mp t2 left join tinv_mp t1 on " +
                    "                        t1.poduzece =  t2.poduzece    " +
                    "and   t1.siftrg   = t2.siftrg    " +
                    "and   t2.godzal   = t1.godina     " +
                    "and   t2.sifart   = t1.sifart    " +
                    "and   t1.datinv  =  ? " +
               " , tartikli t3     " +
               " where   t3.poduzece = ? " +
               "   and   t3.sifart   = t2.sifart " +
               "   and   t2.poduzece = ? " +
               "   and   t2.godzal   = ? " +
               "   and   t2.siftrg   = ? " +
               "   and   t2.sifart  between ? and ? " +
                sql_where +
               sql_filter +
               " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart " +
               " order by t2.sifart asc";
    
     
   System.out.println(sql);

      PreparedStatement stmt_read  = con.prepareStatement(sql); //za razlicite operacije unutar objekta statemenet stmt.
      // Date.valueOf expects yyyy-mm-dd; if the parse above failed the parts are spaces, this
      // throws IllegalArgumentException, and the method returns null.
      stmt_read.setDate(1, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      stmt_read.setString(2, w_poduzece);
      // w_poduzece is bound twice, once for t3.poduzece and once for t2.poduzece; t2.siftrg is
      // bound to w_skladiste.
      stmt_read.setString(3, w_poduzece);
      stmt_read.setString(4, w_godina);
      stmt_read.setString(5, w_skladiste);
      stmt_read.setString(6, args[7]);
      stmt_read.setString(7, args[8]);
      ResultSet rs = stmt_read.executeQuery();


     wbrojac = 200; // ogranici na max 200 redaka 

     // Unfilled rows stay null, and the loop stops after 200 rows even when more match; the
     // next-page button reaches the rest through sql_where.
     Object[][] results = new Object[wbrojac][9];
     int i = 0;

     double p_kolinv = 0;
     double p_vriinv = 0;
     double p_kolzal = 0;
     double p_vrizal = 0;

        // Because of the order by sifart, w_prvi ends as the smallest code on the page and
        // w_zadnji as the largest.
        while (i < wbrojac && rs.next()) 
        {
          if (i==0)
          {
            w_prvi = rs.getString("sifart");
          }
            w_zadnji = rs.getString("sifart");

        try
        {   
          ddd = args[9];
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dday + "." + dmonth + "." + dyear;
     
          // Column 0 repeats the inventory date in every row, rebuilt with dots between its parts.
          results[i][0] = novi_datum;

         
        }
        catch (Exception sqlf)
        {
          results[i][0] = new java.util.Date();
        }

        results[i][1] = rs.getString("sifart");

        try
        {   
          // When the result set has no column with this label the driver throws, and the catch
          // reads the plain nazart column instead.
          results[i][2] = rs.getString("nazart.trim().substr(0,35)");
        }
        catch (Exception sqlf)
        {
           results[i][2] = rs.getString("nazart");
        }


           // The two sums have no alias, so they are read by position 4 and 5; getDouble returns 0
           // for SQL NULL, which covers articles with no inventory rows.
           p_kolinv = rs.getDouble(4);
           p_vriinv = rs.getDouble(5);
           p_kolzal = rs.getDouble("kolzal");
           p_vrizal = rs.getDouble("vrizal");

           results[i][3] = new Double(p_kolinv);
           results[i][4] = new Double(p_vriinv);
           results[i][5] = new Double(p_kolzal);
           results[i][6] = new Double(p_vrizal);
           // Example: sum(kolinv) 8 and kolzal 10 give 8 - 10 = -2 passed to Fun.round with 2; an
           // article never counted gets the negated stock as its difference.
           results[i][7] = new Double(Fun.round(p_kolinv-p_kolzal,2));
           results[i][8] = new Double(Fun.round(p_vriinv-p_vrizal,2));


        i++;

     }
     rs.close();
     stmt_read.close();

      // TEST postoji li ista u inventuri koje nema na zalihama
      sql = "select                         " +
            "t1.sifart   ,                  " +
            "t3.nazart                      " +
            "from tinv_mp t1 ,tartikli t3   " +
            "where   t3.poduzece = ? " +
            "   and   t3.sifart   = t1.sifart " +
            "   and   t1.poduzece = ? " +
            "   and   t1.godina   = ? " +
            "   and   t1.siftrg   = ? " +
            "   and   t1.datinv  =  ? " +
            "   and t1.sifart not in ( select sifart from tzalihe_mp  where poduzece =  t1.poduzece and siftrg = t1.siftrg and godzal = t1.godina ) " +
            " group by t1.sifart,t3.nazart " +
            " order by t1.sifart asc";

     Fun.MyDebug("elaborat ctrl=" + sql);


      // Here the date is parameter 5, and dday, dmonth and dyear still hold the parts parsed in
      // the loop above.
      stmt_read  = con.prepareStatement(sql); //za razlicite operacije unutar objekta statemenet stmt.
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_poduzece);
      stmt_read.setString(3, w_godina);
      stmt_read.setString(4, w_skladiste);
      stmt_read.setDate(5, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      rs = stmt_read.executeQuery();

      int iii = 0;

      String tekst = "ARTIKLI KOJI POSTOJE U INVENTURI A NEMA IH NA ZALIHAMA !! : \n";

      while (rs.next())
      {
        iii ++; 
        // Each article adds one line of the form sifart - name, and iii counts the lines.
        tekst = tekst + Fun.myGetInt(rs,"sifart") + " - " +  Fun.myGetString(rs,"nazart").trim() +  " \n";
      }

     rs.close();
     stmt_read.close();

     if (iii > 0)
     {
      // The dialog is shown only when at least one such article exists; it gets the text, the
      // connection and the original args.
      FunDialog.DaNe_Kontrola_Dialog(null,tekst,con,args);
     }

        return results;
      }

     catch(Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
        // The caller then builds its table from null.
        return null;
     }

   }

   /**
    * Reruns the report query with the current sql_where and writes the rows into jt's existing
    * cells, then repeats the constructor's column setup. Unlike getFileStats it takes the date and
    * range from w_datumod, w_sifartod and w_sifartdo, and it does not run the check for inventory
    * articles without stock.
    */
   public static void pomrefresh()
   {

   DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
   String ddd = " "; //datinv datum inventure
   String dday =" ";
   String dmonth = " ";
   String dyear = " ";
   String novi_datum = " ";

   try
     {

      try
      {
       // Same positional parse as getFileStats; on failure the parts stay spaces and Date.valueOf
       // below throws.
       ddd = w_datumod;  // dd.mm.yyyy datum inventure
       System.out.println(ddd);
       dday = ddd.substring(0,2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
       novi_datum = dday + "." + dmonth + "." + dyear;
      }
      catch (Exception e)
      {

      }


        String sql = "select                        " +
                    "t2.sifart   ,                " +
                    "t2.kolzal   ,                " +
                    "t2.vrizal   ,                " +
                    "sum(t1.kolinv) ,             " +
                    "sum(t1.vriinv) ,             " +
                    "t3.nazart        " +
                    "from tzalihe_mp t2 left join tinv_mp t1 on " +
                    "                        t1.poduzece =  t2.poduzece    " +
                    "and   t1.siftrg   = t2.siftrg    " +
                    "and   t2.godzal   = t1.godina     " +
                    "and   t2.sifart   = t1.sifart    " +
                    "and   t1.datinv  =  ? " +
               " , tartikli t3     " +
               " where   t3.poduzece = ? " +
               "   and   t3.sifart   = t2.sifart " +
               "   and   t2.poduzece = ? " +
               "   and   t2.godzal   = ? " +
               "   and   t2.siftrg   = ? " +
               "   and   t2.sifart  between ? and ? " +
                 sql_where +
                 sql_filter +
               " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart " +
               " order by t2.sifart asc";
   
  System.out.println(sql);


      PreparedStatement stmt_read  = con.prepareStatement(sql); //za razlicite operacije unutar objekta statemenet stmt.
      stmt_read.setDate(1, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      stmt_read.setString(2, w_poduzece);
      stmt_read.setString(3, w_poduzece);
      stmt_read.setString(4, w_godina);
      stmt_read.setString(5, w_skladiste);
      stmt_read.setString(6, w_sifartod);
      stmt_read.setString(7, w_sifartdo);
      ResultSet rs = stmt_read.executeQuery();


     wbrojac = 200; // ogranici na max 200 redaka

     Object[][] results = new Object[wbrojac][9];
     int i = 0;

     double p_kolinv = 0;
     double p_vriinv = 0;
     double p_kolzal = 0;
     double p_vrizal = 0;

        // Rows that come back are overwritten here; rows left over from an earlier, longer result
        // are cleared after the loop.
        while (i < wbrojac && rs.next())
        {
          if (i==0)
          {
            w_prvi = rs.getString("sifart");
          }
            w_zadnji = rs.getString("sifart");

        try
        {
          ddd = w_datumod;
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dday + "." + dmonth + "." + dyear;

          jt.setValueAt(new String(novi_datum),i,0);

        }
        catch (Exception sqlf)
        {
          jt.setValueAt(new java.util.Date(),i,0);
        }

        jt.setValueAt(new String(rs.getString("sifart")),i,1);

        try
        {
          // As in getFileStats, a missing column label makes the driver throw and the name falls
          // back to the plain nazart column.
          jt.setValueAt(new String(rs.getString("nazart.trim().substr(0,35)")),i,2);
        }
        catch (Exception sqlf)
        {

           results[i][2] = rs.getString("nazart");
           jt.setValueAt(new String(rs.getString("nazart")),i,2);

        }

        try
        {
           // Each numeric read falls back to 0 if it throws, and getDouble already gives 0 for the
           // null sums of uncounted articles.
           p_kolinv = rs.getDouble(4);
        }
        catch (Exception sqlf)
        {
          p_kolinv = 0;
        }


       try
        {
           p_vriinv = rs.getDouble(5);
        }
        catch (Exception sqlf)
        {
           p_vriinv = 0;
        }



       try
        {
           p_kolzal = rs.getDouble("kolzal");
        }
        catch (Exception sqlf)
        {
          p_kolzal = 0;

        }


        try
        {
           p_vrizal = rs.getDouble("vrizal");

        }
        catch (Exception sqlf)
        {
          p_vrizal = 0;
        }


           jt.setValueAt(new Double(p_kolinv),i,3);
           jt.setValueAt(new Double(p_vriinv),i,4);
           jt.setValueAt(new Double(p_kolzal),i,5);
           jt.setValueAt(new Double(p_vrizal),i,6);
           jt.setValueAt(new Double(Fun.round(p_kolinv-p_kolzal,2)),i,7);
           jt.setValueAt(new Double(Fun.round(p_vriinv-p_vrizal,2)),i,8);

        i++;

     }
     // Example: if the previous page filled 200 rows and this query returns 150, rows 150 to 199
     // are set to null in every column and render as empty text.
     for (int k = i; k < jt.getRowCount(); k++)
     {
        for (int c = 0; c < jt.getColumnCount(); c++)
        {
           jt.setValueAt(null,k,c);
        }
     }
     rs.close();
     stmt_read.close();

      }

     catch(Exception sqle)
     {
        // On a failure the rows written before it stay in the table, next to older rows that were
        // not cleared.
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
     }



   // setter headerRenderer for all columes of a Table
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while( enum1.hasMoreElements())
    {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    // Same widths as in the constructor, so the columns look the same after a refresh.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(65);
    jt.getColumnModel().getColumn(2).setPreferredWidth(270);
    jt.getColumnModel().getColumn(3).setPreferredWidth(105);
    jt.getColumnModel().getColumn(4).setPreferredWidth(105);
    jt.getColumnModel().getColumn(5).setPreferredWidth(105);
    jt.getColumnModel().getColumn(6).setPreferredWidth(105);
    jt.getColumnModel().getColumn(7).setPreferredWidth(105);
    jt.getColumnModel().getColumn(7).setPreferredWidth(105);



    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);



    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DecimalRenderer(f_iznos));

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(new DecimalRenderer(f_iznos));

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new DecimalRenderer(f_iznos));

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(new DecimalRenderer(f_iznos));

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(new DecimalRenderer(f_iznos));




  }

   /*--------------------------------------------------------------------------------------*/
   static class DecimalRenderer extends DefaultTableCellRenderer {
   /*--------------------------------------------------------------------------------------*/
       DecimalFormat formatter;
       /**
        * Shortcut that builds the DecimalFormat from a pattern string.
        */
       DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
       /**
        * Example with the pattern used in this class, ##,###,##0.00: 1234.5 becomes 1,234.50 and
        * -2 becomes -2.00 where the default locale groups with a comma and uses a dot for
        * decimals.
        */
       DecimalRenderer(DecimalFormat formatter) {
           this.formatter = formatter;
             setHorizontalAlignment(SwingConstants.RIGHT);
       }
       /**
        * Null becomes empty text; any non-Double value is shown as plain text.
        */
       public void setValue(Object value)
       {
            setText((value == null) ? "" : (value instanceof Double) ? formatter.format(((Double)value).doubleValue()) : value.toString());
       }
   } //class DecimalRenderer


   /*--------------------------------------------------------------------------------------*/
   public static void main(String[] args)
   /*--------------------------------------------------------------------------------------*/
   {


     // These assignments run outside the try, so an args array with fewer than ten entries throws
     // out of main before any window is built.
     w_poduzece = args[0];
     w_nivo = args[1];
     w_skladiste = args[2];        
     w_trgovina = args[3];
     w_godina = args[4]; 
     w_status = args[5];
     w_operater = args[6];
     w_sifartod = args[7];
     w_sifartdo = args[8];
     w_datumod  = args[9];



     try
     {
      // citanje ini xml fajla

      new IniXml();


      try
       {
         IniXml.IniXml();
       }
       catch(Exception ep)
       {
         ep.printStackTrace();
       }



       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   

       // direktorij za fajlove sa podacima
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   

       // direktorij za fajlove sa pdf-ovima
       pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");   

       // acrobat reader
       acrobatpath = IniXml.opcije.get("acrobatpath","N/A");           

       //driver
       dbDriver = IniXml.opcije.get("dbDriver","N/A");   


       // database
       dbUrl = IniXml.opcije.get("dbUrl","N/A");   

       // username
       dbUser = IniXml.opcije.get("dbUser","N/A");   

       // password
       dbPassword = IniXml.opcije.get("dbPassword","N/A");   



       // konekcija
       try {


         String databaseDriverName = dbDriver;
         System.out.println(databaseDriverName);

         Class.forName(databaseDriverName).newInstance();

           con=DriverManager.getConnection(
             dbUrl, dbUser,dbPassword);

       }
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
       }


      // The constructor reads the settings and connects again, storing a new connection in con,
      // before querying with the statics set above.
      Vp10p02 tf = new Vp10p02(args);
      // The size set here replaces the bounds set inside the constructor, and Fun.center then
      // places the window.
      tf.setSize(800, 560);
      Fun.center(tf);
      tf.addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent e)
      {
         System.out.println("prikaz partnera izlazzzz 2");
           try
           {
              // Closing the window closes whichever connection con holds at that moment; a close
              // failure is only printed.
              con.close();
           }
           catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println (sqle.getMessage());
           }

       }
      }
    );

    tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");

    }


   }                                               /*main*/

   /*--------------------------------------------------------------------------------------*/

}                                               /*class Vp10p02*/

/*
 * Shows at most 100 rows from tracun joined with tpartner, highest brodok first, for the
 * w_poduzece, w_trgovina and w_godina given on the command line. Buttons open the entry, edit,
 * search, shift, print and help programs. The constructor reads connection settings through
 * IniXml, opens the JDBC connection con, which lives as long as the window, and calls read_chk; if
 * tchk says so, it skips the list and opens Fo05p01_1 directly. Otherwise getFileStats builds the
 * row vectors and set_table_property lays out the columns. pomrefresh reruns the query with the
 * current sql_where and sql_filter.
 */
package hr.obradex.fo.fo05p01;

import hr.obradex.fu.fu06p01.Fo06p089;
import hr.obradex.fu.fu06p01.Fo06p55;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fo05p01 extends MyJFrame
{

 /**
  * Program name used both as the tchk key in read_chk and as the help file name Fo05p01.pdf.
  */
 public String  w_prghelp="Fo05p01";
 public String  helpDirectory="";

 public String  databaseDirectory="";

 public String sNameOfPdf="";

 public String acrobatpath="";
 public String pdfDirectory="";

 public String dbDriver="";
 public String dbUrl="";
 public String dbUser="";
 public String dbPassword="";
 /**
  * Opened once in the constructor and closed by the window listener; every query in the class goes
  * through it, and it stays null if loading the driver or connecting failed.
  */
 public Connection con;

 /**
  * Row cap for getFileStats, set to 100 there to match the query's limit 100.
  */
 public int wbrojac=0;
 /**
  * Set from tchk.status by read_chk; the value 1 makes the constructor open the entry form instead
  * of the list.
  */
 public int w_bez_mape=0;


 protected JLabel      poruka;
 /**
  * Extra SQL appended to the where clause in getFileStats, so each piece must start with " and".
  * Nazad adds a " and t1.brodok <= n" tail here, and Pocetak removes it.
  */
 public String sql_where="";
 public String sql_filter="";


 public String w_poduzece="0";
 public String w_nivo="0";
 public String w_skladiste="0";
 public String w_trgovina="0";
 public String w_godina="0";
 public String w_status="0";
 public String w_operater="";

 /**
  * brodok of the first and last row read by the latest getFileStats, which are the highest and
  * lowest numbers on the page because rows arrive in descending order.
  */
 public String w_prvi="";
 public String w_zadnji="";

 /**
  * Inclusive brodok range from args[9] and args[10]; it is always part of the query.
  */
 int w_od;
 int w_do;

 /**
  * From args[8]; the value 1 adds the Unos button, and the value is handed to Fo05p01_1 as par[7]
  * on edit.
  */
 int w_tip=0;

 /**
  * Lets the anonymous listeners and runnables reach this frame, since inside them this refers to
  * the listener.
  */
 Fo05p01 f1;

 JTable jt;
 Vector vnames;
 /**
  * Used from the first pomrefresh on; the initial table is built straight from vectors.
  */
 DefaultTableModel _model = new DefaultTableModel();

   /**
    * Needs at least 11 arguments: 0 to 6 fill w_poduzece through w_operater, 8 is w_tip, and 9 and
    * 10 give the brodok range; args[7] is never read.
    */
   public Fo05p01(String[] args)
   {

      super.setTitle("Izlazne fakture");
      setLocation(110,100);
      setSize(800, 560);
      this.f1=this;

      w_poduzece=args[0];
      w_nivo=args[1];
      w_skladiste=args[2];
      w_trgovina=args[3];
      w_godina=args[4];
      w_status=args[5];

      w_operater=args[6];
      this.w_tip=Integer.parseInt( args[8] );

      this.w_od=Integer.parseInt( args[9] );
      this.w_do=Integer.parseInt( args[10] );

      // Both events close con and ignore errors, so a second close after windowClosing, or after
      // Izlaz's dispose, does no harm.
      addWindowListener(new WindowAdapter
      () {public void windowClosing(WindowEvent e) {try{con.close();} catch (Exception e1){}}
          public void windowClosed(WindowEvent e) {try{con.close();} catch (Exception e1){}}});


//------------------------------------------------------------------
      try  {IniXml.IniXml(); }  catch(Exception ep){ ep.printStackTrace();};

      // A missing key comes back as "N/A", and such a value then fails in the driver load or the
      // connect below.
      helpDirectory      = (String)IniXml.opcije.get("helpDirectory", "N/A");

      databaseDirectory  = (String)IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory    = (String)IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath     = (String)IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver   = (String)IniXml.opcije.get("dbDriver", "N/A");
      dbUrl      = (String)IniXml.opcije.get("dbUrl", "N/A");
      dbUser     = (String)IniXml.opcije.get("dbUser", "N/A");
      dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");


     try{
      String databaseDriverName=dbDriver;
      // Loading the class by name registers the JDBC driver before DriverManager is asked for a
      // connection; any failure is only printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
     }

     // Must run after the connection is open, since it queries tchk through con.
     read_chk();

     // without the list: open the entry form directly and close this window
     if( w_bez_mape == 1  )
     {
      try
      { 
        // The two runnables queue on the event thread in order. The first opens Fo05p01_1 with no
        // owner frame. The second waits 200 ms and then disposes this frame, which also closes con
        // through the windowClosed handler.
        SwingUtilities.invokeLater( new Runnable()
        {   
         public void run()
         {
          String par[]={"","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          try
          {
           par[6]=w_operater;
           par[7]="0";
           par[8]="0";
           Fo05p01_1.main(par,null);
          }
          catch(Exception ep){ ep.printStackTrace(); }
         }
        });
       } catch(Exception e) {}
 
      try
      { 
        SwingUtilities.invokeLater( new Runnable()
        {   
         public void run()
         {
           try{Thread.sleep(200);}catch (InterruptedException e){e.printStackTrace();}
           f1.dispose();
         }
        });
       } catch(Exception e) {}

      // Returns before the table and buttons exist, so jt, vnames and poruka stay null in this
      // mode.
      return;
     }


         Vector stats = getFileStats();

           // Nine header labels, in the same order as the nine values each row vector gets in
           // getFileStats; a "\n" splits a header over two lines for MultiLineHeaderRenderer.
           vnames=new Vector();
           vnames.add( Fun.Convert( "Broj \nfakture" ) );
           vnames.add( Fun.Convert( "Datum \nfakture" ) );
           vnames.add( Fun.Convert( "Datum \ndospije}a" ) );
           vnames.add( Fun.Convert( "Partner" )          );
           vnames.add( Fun.Convert( "Naziv partnera" )   );
           vnames.add( Fun.Convert( "RJ" ) );
           vnames.add( Fun.Convert( "Opis" )       );
           vnames.add( Fun.Convert( "Status" )     );
           vnames.add( Fun.Convert( "Broj objekta" )     );

        jt=new JTable( stats, vnames );
        // The fixed widths from set_table_property hold only because auto-resize is off; wider
        // content scrolls horizontally instead.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp=new JScrollPane(jt);

        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);

        // Must follow table creation, since it sets renderers and widths on the column model the
        // table has just built.
        set_table_property();


       JButton JB_nova = new JButton("Unos");
        JB_nova.setMnemonic(KeyEvent.VK_U); 
       JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
       JButton JB_help = new JButton( Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_P); 
       JButton JB_pocetak = new JButton( Fun.Convert("Po~etak" ));
       JButton JB_nazad = new JButton( Fun.Convert("Nazad" ));
       JButton JB_trazi = new JButton( Fun.Convert("Tra`i" ));
        JB_trazi.setMnemonic(KeyEvent.VK_T);  
       JButton JB_stampa = new JButton( Fun.Convert("[tampa" ));
       JButton JB_stampaV = new JButton( Fun.Convert("[t. bez virmana" ));
       JButton JB_micro_pomak = new JButton( Fun.Convert("\u03BC pomak" ));
       JButton JB_izlaz = new JButton( Fun.Convert("Izlaz" ));
        JB_izlaz.setMnemonic(KeyEvent.VK_Z);

       // Opens Fo05p01_1 for a new record, with "0" in par[7] and par[8] and this frame as owner;
       // after each launch the message label is cleared.
       JB_nova.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          String par[]={"","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          try
          {
           par[6]=w_operater;
           par[7]="0";
           par[8]="0";
           Fo05p01_1.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText( Fun.Convert("") );
          }
          catch(Exception ep){ ep.printStackTrace(); }
        }
      });

       JB_ispravak.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          // Gives -1 when no row is selected, and then only a message is shown.
          int yk=jt.getSelectedRow();
          String par[]={"","","","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          try
          {
           if( yk > -1 )
           {
            par[6]=w_operater;
            par[7]=""+w_tip;
            // Column 0 holds brodok as a Long; it is passed on as text.
            par[8]=jt.getValueAt(yk,0).toString();
            Fo05p01_1.main(par,f1);
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert("") );
           }
           else
           {
            poruka.setForeground(Color.red);
            poruka.setText( Fun.Convert("Selektiraj fakturu za ispravak") );
           }
          }
          catch(Exception ep){ ep.printStackTrace(); }
        }
      });


       JB_nazad.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
         try
         {
          // Drops an earlier upper bound before adding the new one, so repeated presses replace
          // the condition instead of stacking it.
          int rpos=sql_where.indexOf( " and t1.brodok <= " );
          if( rpos > 0 ) sql_where=sql_where.substring( 0,rpos );
          // Takes brodok from row index 99, the 100th and last row of a full page, as the new
          // upper bound; because the bound is "<=", that row shows again at the top. With fewer
          // than 100 rows, getValueAt throws, and the empty catch leaves the list as it is.
          sql_where += " and t1.brodok <= " + jt.getValueAt(99,0).toString().trim();
          pomrefresh();
         } catch (Exception e) {}
        }
       });

       JB_pocetak.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
         try
         {
          // Removing the bound returns to the newest 100 rows inside w_od..w_do; sql_filter is
          // kept.
          int rpos=sql_where.indexOf( " and t1.brodok <= " );
          if( rpos >= 0 ) sql_where=sql_where.substring( 0,rpos );

          pomrefresh();
         } catch (Exception e){ e.printStackTrace();}
        }
       });

       JB_trazi.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          String par[]={"","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          // Overwritten below by the operator, so only w_operater reaches Fo05p01_3 in par[6].
          par[6]="Fo05p01_3";

          try
          {
           par[6]=w_operater;
           Fo05p01_3.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText( Fun.Convert("") );
          }
          catch(Exception ep){ ep.printStackTrace(); }
        }
       });

       JB_micro_pomak.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          String par[]={"","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Fo05p01_3";

          try
          {
           par[6]=w_operater;
           // Opens Fo05p01_4 with the same arguments the search form gets.
           Fo05p01_4.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText( Fun.Convert("") );
          }
          catch(Exception ep){ ep.printStackTrace(); }
        }
       });


       JB_stampa.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          int yk=jt.getSelectedRow();
          String par[]={"","","","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Fu06p05";

        // Authorization is checked with par[6] set to "Fu06p05"; only after it passes is par[6]
        // replaced by the operator and the array handed to Fo06p089.
        if ( Autorizacija.Autorizacija(par) )
        {
          try
          {
           par[6]=w_operater;
           // par[7] and par[8] both carry the selected row's brodok, par[9] is "0", and par[10]
           // stays empty.
           par[7] = jt.getValueAt(yk,0).toString();
           par[8] = jt.getValueAt(yk,0).toString();
           par[9] = "0";
           Fo06p089.main(par);
           poruka.setForeground(Color.red);
           poruka.setText( Fun.Convert("") );
          }
          catch(Exception ep){ ep.printStackTrace(); }
        }
        else
         Fun.ErrDialog( f1, "Niste autorizirani" );
       }
      });

       JB_stampaV.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          int yk=jt.getSelectedRow();
          String par[]={"","","","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Fu06p05";

        // Same authorization check and arguments as Stampa, but the array goes to Fo06p55.
        if ( Autorizacija.Autorizacija(par) )
        {
          try
          {
           par[6]=w_operater;
           par[7] = jt.getValueAt(yk,0).toString();
           par[8] = jt.getValueAt(yk,0).toString();
           par[9] = "0";
           Fo06p55.main(par);
           poruka.setForeground(Color.red);
           poruka.setText( Fun.Convert("") );
          }
          catch(Exception ep){ ep.printStackTrace(); }
        }
        else
         Fun.ErrDialog( f1, "Niste autorizirani" );
       }
      });


       JB_help.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          // Path is helpDirectory + "/" + w_prghelp + ".pdf"; with the setting missing, for
          // example, it becomes "N/A/Fo05p01.pdf".
          String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};

          try
             { Fun.run(ppp); } catch(Exception e){ e.printStackTrace(); }
        }
       });

       JB_izlaz.addActionListener( new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
         try{
               setVisible(false);
               // dispose fires windowClosed, which closes con.
               dispose();
         } catch (Exception e){}
         }
       });


       poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       JPanel p1=new JPanel();
        p1.add(poruka,"Center");


       JPanel p=new JPanel();

       // Unos is added only when w_tip is 1; every other button is always added.
       if( w_tip==1 ) p.add(JB_nova,"Center");

        p.add(JB_ispravak,"Center");

        p.add(JB_help,"Center");
        p.add(JB_pocetak,"Center");
        p.add(JB_nazad,"Center");

        p.add(JB_trazi,"Center");
        p.add(JB_stampa,"Center");
        p.add(JB_stampaV,"Center");
        p.add(JB_micro_pomak,"Center");

        p.add(JB_izlaz,"Center");

        Container contentPane = getContentPane();
         // Adding jsp again moves it from CENTER to NORTH; p1, holding the message label, then
         // takes CENTER and the button row takes SOUTH.
         contentPane.add(jsp, BorderLayout.NORTH);

         contentPane.add(p1, BorderLayout.CENTER);

        contentPane.add(p, BorderLayout.SOUTH);
        setContentPane(contentPane);

      Fun.center(this);

   }

  /**
   * Colours every cell by its row's column 7 value: light green for "DA", light red for anything
   * else. The background is set after the super call, so it replaces the selection colour chosen
   * there, and selected rows keep this tint.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer
  {
     public ColorCellRenderer() { super(); }

     public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
       Component pt=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
       // convertColumnIndexToView maps model column 7 to its current view position, because the
       // table's getValueAt expects view indexes.
       String aut=table.getValueAt(row,table.convertColumnIndexToView(7)).toString();
       if( aut.compareTo("DA") == 0 )
         super.setBackground( new Color(224,240,224) );
       else
         super.setBackground( new Color(240,224,224) );
       return pt;
      }
  }

  /**
   * Shows Date values as dd.MM.yyyy, right-aligned, with an empty cell for null, on top of the row
   * colouring it inherits.
   */
  class DateRenderer extends ColorCellRenderer
  {
      DateFormat     formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer()   { super(); };

      public void setValue(Object value)
      {
            if (formatter==null)
            {
              formatter = DateFormat.getDateInstance();
              setHorizontalAlignment( RIGHT );
            }
             setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment( RIGHT );
      }
  }



   /**
    * Builds at most 100 row vectors, each holding nine values in header order: brodok, datum, due
    * date, sifpart, nazpart1, rj, komentar, DA/NE from autom, and brojobj. Only rows with redbr 1
    * are read, for the company, unit and year from the arguments and with brodok inside
    * w_od..w_do, narrowed further by sql_where and sql_filter. If anything fails, it prints the
    * error and returns null.
    */
   public Vector getFileStats()
   {
       try
      {
        String sql="select "
                + "     t1.brodok    "
                + ",    t1.datum     "
                + ",    t1.dvo       "
                + ",    t1.sifpart   "
                + ",    t2.nazpart1  "
                + ",    t1.rj        "
                + ",    t1.komentar  "
                + ",    t1.autom     "
                + ",    t1.brojobj    "

                + "    from tracun t1 left join  tpartner t2 on  t1.poduzece = t2.poduzece and   t1.sifpart  = t2.sifpart"
                + " where t1.poduzece   = " + w_poduzece
                + "   and   t1.oj       = " + w_trgovina
                + "   and   t1.godina   = " + w_godina
                + "   and   t1.redbr    = 1 "
                + "   and   t1.brodok   between " + w_od + " and " + w_do
                + sql_where
                + sql_filter
                + " order by brodok desc limit 100";

        Statement   stmt_read = con.createStatement();
        ResultSet   rs = stmt_read.executeQuery(sql);
        Vector results=new Vector();
        Vector red=null;
        wbrojac=100;

            // Stops at wbrojac rows or at the end of the result, whichever comes first.
            for( int i=0;  ( i < wbrojac && rs.next() ); i++ )
            {
                  if ( i == 0 ) w_prvi=rs.getString( "brodok" );
                  w_zadnji=rs.getString( "brodok" );

                  red=new Vector();

                  red.add( new Long(Fun.myGetLong(rs,"brodok")));

                  Date datfak=Fun.myGetDate(rs,"datum");
                  red.add(datfak);

                  // Copies datum into a new Date so that adding the dvo days leaves the invoice
                  // date in column 1 unchanged; with dvo 30, for example, the due date falls 30
                  // days after datum.
                  Date datdvo=new Date();
                  datdvo.setTime(datfak.getTime());
                  Fun.dateAddDays(datdvo,Fun.myGetInt(rs,"dvo"));
                  red.add(datdvo);

                  red.add( new Long(Fun.myGetLong(rs,"sifpart")));
                  red.add( Fun.myGetString(rs,"nazpart1").trim() );
                  red.add( Fun.myGetString(rs,"rj") );
                  red.add( Fun.myGetString(rs,"komentar").trim() );

                  // Any autom above 0 gives "DA", which ColorCellRenderer paints green; 0 or a
                  // negative value gives "NE".
                  int autom=Fun.myGetInt(rs,"autom");
                  if( autom > 0 )
                    red.add("DA");
                  else
                    red.add("NE");

                  red.add( Fun.myGetString(rs,"brojobj").trim() );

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
    * Reads the first tchk row for this company and program, ordered by redni. With no row,
    * w_bez_mape keeps 0 and the list is shown. Always returns true, even after an error.
    */
   private boolean read_chk()
   {
       try
      {
        String sql="select status from tchk"
                + " where  poduzece     = " + w_poduzece
                + " and program  = '" + w_prghelp + "' "
                + " order by redni ";

        Statement   stmt_read = con.createStatement();
        ResultSet   rs = stmt_read.executeQuery(sql);
            if ( rs.next() )  w_bez_mape=Fun.myGetInt(rs,"status");
          rs.close();
        stmt_read.close();
      }
         catch(Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
       return true;
   }


   /**
    * Must be called after every model change, because setModel rebuilds the columns and drops the
    * widths and renderers set here.
    */
   private void set_table_property()
   {
        // header
        Font pomfont=new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer();
        Enumeration enumeration=jt.getColumnModel().getColumns();
        while(enumeration.hasMoreElements())
              ((TableColumn)enumeration.nextElement()).setHeaderRenderer(h_renderer);
        // colwidth
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(80);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(60);
         jt.getColumnModel().getColumn(4).setPreferredWidth(200);
         jt.getColumnModel().getColumn(5).setPreferredWidth(40);
         jt.getColumnModel().getColumn(6).setPreferredWidth(200);
         jt.getColumnModel().getColumn(7).setPreferredWidth(50);
         jt.getColumnModel().getColumn(8).setPreferredWidth(50);

         ColorCellRenderer renderer_right=new ColorCellRenderer();
         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
         ColorCellRenderer renderer_left =new ColorCellRenderer();
         renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
         ColorCellRenderer renderer_center=new ColorCellRenderer();
         renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

         TableColumn namecol0=jt.getColumnModel().getColumn(0);
         namecol0.setCellRenderer(renderer_right);
         TableColumn namecol1=jt.getColumnModel().getColumn(1);
         namecol1.setCellRenderer(new DateRenderer());
         TableColumn namecol2=jt.getColumnModel().getColumn(2);
         namecol2.setCellRenderer(new DateRenderer());

         TableColumn namecol3=jt.getColumnModel().getColumn(3);
         namecol3.setCellRenderer(renderer_right);
         TableColumn namecol4=jt.getColumnModel().getColumn(4);
         namecol4.setCellRenderer(renderer_left);

         TableColumn namecol5=jt.getColumnModel().getColumn(5);
         namecol5.setCellRenderer(renderer_right);
         TableColumn namecol6=jt.getColumnModel().getColumn(6);
         namecol6.setCellRenderer(renderer_left);

         TableColumn namecol7=jt.getColumnModel().getColumn(7);
         namecol7.setCellRenderer(renderer_left);

         TableColumn namecol8=jt.getColumnModel().getColumn(8);
         namecol8.setCellRenderer(renderer_left);


         // With exactly one row, that row is preselected, so Ispravak and the print buttons work
         // without a click.
         if( jt.getModel().getRowCount() == 1 )
         jt.getSelectionModel().setSelectionInterval(0,0);

   }


   /**
    * Reruns the query with the current sql_where and sql_filter, loads the rows into _model under
    * the same headers, and then reapplies the column settings.
    */
   public void pomrefresh()
   {
      Vector refresh=getFileStats(); 
      _model.setDataVector(refresh, vnames);
      jt.setModel(_model);
      set_table_property();
   }


    /**
     * Builds and shows the frame; in w_bez_mape mode the frame is still shown briefly, until the
     * queued dispose runs.
     */
    public static void main(String[] args)
    {
       try
       {
          Fo05p01 tf = new Fo05p01(args);
          tf.setVisible(true);
       }
        catch (Exception e)
       {
         e.printStackTrace();
         System.out.println("Error in main");
       }
    }

}

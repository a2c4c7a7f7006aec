/*
 * Lists rows from table tracun, totalled per year, document number, fiscal number, date and
 * broobr, for one document number or fiscal number within a company, unit and year. The
 * constructor copies command-line arguments into fields, loads settings through IniXml and opens
 * one JDBC connection. It then calls getFileStats, which runs a count query and a grouped query
 * (both bound by bindParams), and shows the rows in a six-column JTable that set_table_property
 * styles. pomrefresh reloads the rows into _model. main must assign windowClosingEvent after
 * construction, because the Izlaz button dispatches it, and closing the window closes the shared
 * connection.
 */
package hr.obradex.fu.fu08p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame holding the filters, the open connection and the table; the connection stays open for the
 * life of the window.
 */
public class  Fu08p07  extends MyJFrame
{  
    /**
     * Base name of the help PDF; the help button joins it with helpDirectory and the .pdf suffix.
     */
    String w_prghelp = "Fu08p07";

    String helpDirectory = "";

    String databaseDirectory = "";

    String sNameOfPdf        = "";
    String acrobatpath = "";
    String pdfDirectory      = "";


    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";

    Connection con;
    /**
     * Upper bound on rows read from the grouped query, set from the count of redbr = 1 rows in
     * getFileStats.
     */
    int  wbrojac = 0;
    JLabel poruka;

    String sql_where =  "";
    /**
     * Filters taken from args[0] to args[6]; of these, only w_poduzece, w_trgovina and w_godina
     * are bound into the queries by bindParams.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater =  "";

    /**
     * A non-zero value selects the queries that filter on brodok; zero selects the ones that
     * filter on fisbrodok using w_brodok_fis.
     */
    int    w_brodok     = 0;
    String w_brodok_fis = "";

    /**
     * Assigned by main after construction; the Izlaz button dispatches it to close the frame.
     */
    WindowEvent windowClosingEvent;

    /**
     * Reference to this frame, used by the Izlaz listener as the dispatch target.
     */
    Fu08p07 f1;

    JTable jt;
    Vector  vnames;
     
    /**
     * Starts empty and is not the table's model at first; it becomes the model only when
     * pomrefresh runs.
     */
    DefaultTableModel _model = new DefaultTableModel();

    public  Fu08p07(String[] args)
    {

        // Needs at least ten arguments, since indexes 0 to 6, 8 and 9 are read. A shorter array
        // throws here, and main catches and prints the exception.
        super.setTitle (Fun.Convert("Pregled ra\u010duna za partnera - " + args[8] + " - " + args[9]));

        f1 = this;
        setLocation(110, 100);
        setSize(800, 530);

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try{
           // A non-numeric args[8] falls back to 0, so the fiscal-number queries are used.
           w_brodok  = Integer.parseInt(args[8]);
        }catch (NumberFormatException e1) {
           w_brodok = 0;
        }

        w_brodok_fis = args[9];

        try{
            // A failed load is only printed, and the lookups below still run with "N/A" given as
            // their default.
            IniXml.IniXml();
        } catch (Exception ep){
            ep.printStackTrace();
        }

        helpDirectory      = IniXml.opcije.get("helpDirectory",      "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory",       "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath",        "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver",           "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl",              "N/A");
        dbUser             = IniXml.opcije.get("dbUser",             "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword",         "N/A");



        try {
            String databaseDriverName = dbDriver;
            // If the driver or connection fails, con stays null and the user is shown the error;
            // getFileStats then fails on con and returns null.
            Class.forName(databaseDriverName).newInstance();

            // create db connection
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            Fun.ErrDialog(null, sqle.getMessage());
        }
        
  
    // Closes the shared connection on close; the empty catch also covers con being null after a
    // failed connect.
    addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        { 
          try {
            con.close();
          } catch (Exception e1){}
        }
      }
    ); 


       // If a query fails, the result is null, which the table model turns into an empty data
       // vector, so the window opens with headers only.
       Vector stats  = getFileStats();
       vnames  = new Vector();
       vnames.add(Fun.Convert("Godina"));
       vnames.add(Fun.Convert("Broj ra\u010duna"));
       vnames.add(Fun.Convert("Fiskalni broj ra\u010duna"));
       vnames.add(Fun.Convert("Datum ra\u010duna"));
       vnames.add(Fun.Convert("Iznos"));
       vnames.add(Fun.Convert("Broj obrade"));
       jt = new JTable(stats,vnames);
       // set_table_property later switches this to AUTO_RESIZE_ALL_COLUMNS.
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);
       JScrollPane jsp = new JScrollPane(jt);
       // The scroll pane is added again at NORTH further down. Re-adding a component removes it
       // from its first position, so CENTER ends up holding the message panel.
       getContentPane().add(jsp, BorderLayout.CENTER);
       getContentPane().setBounds(75,90,800,800);
       set_table_property();

      JButton JB_cancel = new JButton(Fun.Convert("Izlaz"));
      // Alt+O triggers Izlaz and Alt+H triggers help.
      JB_cancel.setMnemonic(KeyEvent.VK_O); 
      JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H); 
      // 1. korak: odredi komponentu koja treba generirati događaj
      // 2. korak: registriraj objekt koji želi primati obavijesti
      // 3. korak: implementiraj metodu (actionPerformed) tog objekta koja prima i procesira događaj 
        
      // 3. korak za zatvori button: implementiraj metodu (actionPerformed) za button
      JB_cancel.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e){
                                           // Sends the stored closing event, so the button runs
                                           // the same windowClosing listeners as the window's
                                           // close box.
                                           f1.dispatchEvent(windowClosingEvent);
                                        }
                                     });
      // 3. korak za help button: implementiraj metodu (actionPerformed) za button
      JB_help.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
             String[] ppp = new String[1];
             // For example, a helpDirectory of docs gives docs/Fu08p07.pdf, passed to Fun.run as
             // the only array element.
             ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
             try {
                Fun.run(ppp);
             }
             catch (Exception e) { e.printStackTrace(); }
         }
      });
      // 1. korak: kreiraj poruke koje će se pojaviti
      poruka         = new JLabel(" ");
      // The single-space text gives the label a line's height even before it shows any message.
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        

      // 3. korak: definiraj panel na koji se postavljaju kreirane komponente
      JPanel p1 = new JPanel();
      // JPanel's default FlowLayout ignores the BorderLayout constraint, so components are placed
      // in a centred row.
      p1.add(poruka, BorderLayout.CENTER);

      JPanel p = new JPanel();
      p.add(JB_cancel, BorderLayout.CENTER);
      p.add(JB_help,   BorderLayout.CENTER);

      // 4. korak: dohvati kontejner i dodaj tablicu i panele
      Container contentPane = getContentPane();
      // Final layout: table at the top, the red message label in the middle, and the buttons at
      // the bottom.
      contentPane.add(jsp,BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p,  BorderLayout.SOUTH);

      // prozor (windowClosing)
      addWindowListener(new WindowAdapter() {
          // Does nothing; closing the connection is left to the first listener, and both listeners
          // are called on close.
          public void windowClosing(WindowEvent e) { }
                              }
                       );
      Fun.center(this);
      }

      /**
       * Renderer that prints a date as two-digit day, two-digit month and four-digit year,
       * separated by dots, aligned right.
       */
      class DateRenderer extends DefaultTableCellRenderer
      {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }

        public void setValue(Object value)
        {
          // The formatter is set when the field is declared, so this fallback runs only if it is
          // set to null later.
          if (formatter==null)
          {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);
          }
          // A null value shows as empty text. Other values go to DateFormat.format, which accepts
          // a Date or a Number of milliseconds.
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
      } 
      /**
       * Runs the count query and then the grouped query under the same filters, and returns one
       * row vector per group in header order. On any error it shows a dialog and returns null.
       */
      private Vector getFileStats()
      {
              PreparedStatement st      = null;
              PreparedStatement st1     = null;
              ResultSet rs      = null;
              ResultSet rs1     = null;

              try {
                 String strsql = "";
                 String sql_count = "";

                 // The branch picks which column the third parameter filters on. bindParams uses
                 // the same test, so the bound type matches.
                 if (w_brodok != 0) {
                     strsql = "select godina "
                               + ",        brodok "
                               + ",        (fisbrodok || '/' || poslprostor || '/' || naplatniuredjaj) as brodok_fis "
                               + ",        datum "
                               + ",        broobr "
                               + ",        sum(case when ((tippart = '212') or (tippart = '222') or (tippart = '223')) then  kolicina*cijena*(1+porez2/100)*mjeseci "
                               + "                else  kolicina*cijena*(1+porez2/100) "
                               + "                 end) as iznos "
                               + "  from tracun "
                               + "   where poduzece = ?"
                               + " and "
                               + "      oj       = ?"
                               + " and "
                               + "      brodok   = ?"
                               + " and "
                               + "      godina   = ?"
                               + " and "
                               + "      datum    between '2006-01-01' and current_date"
                               + " group by godina, brodok, brodok_fis, datum, broobr "
                               + " order by godina desc, brodok desc";

                     // Counts only rows with redbr = 1, with the same filters and the same order
                     // of parameters as the main query, so both can share bindParams.
                     sql_count = "select count(*) "
                               + "   from tracun "
                               + "    where poduzece = ?"
                               + " and "
                               + "      oj       = ?"
                               + " and "
                               + "      brodok   = ?"
                               + " and "
                               + "      godina      = ?"
                               + " and "
                               + "      redbr    = 1 "
                               + " and "
                               + "      datum    between '2006-01-01'  and current_date";
                } else {

                     strsql = "select godina "
                               + ",        brodok "
                               + ",        (fisbrodok || '/' || poslprostor || '/' || naplatniuredjaj) as brodok_fis "
                               + ",        datum "
                               + ",        broobr "
                               + ",        sum(case when ((tippart = '212') or (tippart = '222') or (tippart = '223')) then  kolicina*cijena*(1+porez2/100)*mjeseci "
                               + "                else  kolicina*cijena*(1+porez2/100) "
                               + "                 end) as iznos "
                               + "  from tracun "
                               + "   where poduzece    = ?"
                               + " and "
                               + "      oj          = ?"
                               + " and "
                               + "      fisbrodok   = ?"
                               + " and "
                               + "      godina      = ?"
                               + " and "
                               + "      datum    between '2006-01-01' and current_date"
                               + " group by godina, brodok, brodok_fis, datum, broobr "
                               + " order by godina desc, brodok desc";

                     sql_count = "select count(*) "
                               + "   from tracun "
                               + "    where poduzece  = ?"
                               + " and "
                               + "      oj        = ?"
                               + " and "
                               + "      fisbrodok = ?"
                               + " and "
                               + "      godina    = ?"
                               + " and "
                               + "      redbr     = 1 "
                               + " and "
                               + "      datum    between '2006-01-01'  and current_date";
                }
                // Runs first because its result caps the loop that reads the grouped rows.
                st1 = con.prepareStatement(sql_count);
                bindParams(st1);
                rs1 = st1.executeQuery();

                // count(*) without grouping always returns exactly one row, so the result of
                // next() is not checked.
                rs1.next();
                // broj stavki s redbr = 1 ograničava broj redova tablice
                wbrojac = rs1.getInt(1);

                rs1.close();
                st1.close();


                st = con.prepareStatement(strsql);
                bindParams(st);

                rs = st.executeQuery();


                Vector results = new Vector();
                Vector red    = null;

                int i=0;        
                // Stops at whichever comes first, the count or the end of the result set. A count
                // of 3 over 5 groups keeps only the first 3, and a count of 0 gives an empty
                // vector.
                for(i=0;i<wbrojac;i++) {
                        if (!rs.next()) break;

                        red = new Vector();
                        red.add(rs.getString("godina"));
                        red.add(rs.getString("brodok"));
                        red.add(rs.getString("brodok_fis"));
                        red.add(rs.getString("datum"));
                        // The amount is read as a double and formatted with a grouped, two-decimal
                        // pattern before it reaches the table.
                        red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"iznos"),"###,###,##0.00"));
                        red.add(rs.getString("broobr"));
                        results.add(red);
                }
                rs.close();
                st.close();
                // st1 was already closed above, and closing a closed JDBC statement has no effect.
                st1.close();
                return results;
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               Fun.ErrDialog(this, sqle.toString());
               // Callers get null here; JTable and setDataVector both treat it as no rows.
               return null;
         } finally {
           // Each close is wrapped on its own, so a null or already-closed resource does not stop
           // the others from closing.
           try { rs.close(); } catch (Exception e) { /* ignore */ }
           try { rs1.close(); } catch (Exception e) { /* ignore */ }
           try { st.close(); } catch (Exception e) { /* ignore */ }
           try { st1.close(); } catch (Exception e) { /* ignore */ }
            }
      }

   /**
    * Binds the four placeholders in the order both query variants use: company, unit (w_trgovina
    * for oj), document or fiscal number, and year.
    */
   private void bindParams(PreparedStatement ps) throws java.sql.SQLException {
     ps.setString(1, w_poduzece);
     ps.setString(2, w_trgovina);
     if (w_brodok != 0) {
        // Parameter 3 is bound as an int for brodok, or as a string for fisbrodok.
        ps.setInt(3, w_brodok);
     } else {
        ps.setString(3, w_brodok_fis);
     }
     ps.setString(4, w_godina);
   }

   /**
    * Reruns getFileStats with the current field values and loads the result into _model with the
    * same six headers.
    */
   public void pomrefresh() {
     Vector refresh = getFileStats();
     _model.setDataVector(refresh,vnames);
     set_table_property();
     // Only after this line does the table show _model's rows instead of the model it was created
     // with.
     jt.setModel(_model);
   
    }

   /**
    * Needs at least six table columns, because getColumn(5) throws with fewer.
    */
   private void set_table_property()
  {
    // Sets a bold 15-point header font and gives each of the six columns a preferred width of 100.
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(100); 
    jt.getColumnModel().getColumn(1).setPreferredWidth(100); 
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);

    DefaultTableCellRenderer renderer_right
       = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

    DefaultTableCellRenderer renderer_left
       = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

    DefaultTableCellRenderer renderer_center
       = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment( SwingConstants.CENTER );        

     TableColumn namecol = null;

    int i = 0;
    // Columns 0 to 4 are centred, while the sixth column keeps the table's default renderer.
    for (i = 0; i < 5; i++)
    {
        namecol = jt.getColumnModel().getColumn(i);
        namecol.setCellRenderer(renderer_center);
    }

    // In this mode, the 100-pixel preferred widths are scaled to fill the viewport width.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    jt.setColumnSelectionAllowed(false);
        
  }

    

   public static void main(String[] args)
  {
    try {
       
       // Any exception during construction, such as too few arguments, is printed, and no window
       // is shown.
       Fu08p07 tf = new Fu08p07(args);

       // Created after the constructor returns because the frame itself is the event source.
       tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
       tf.setVisible(true); 
    } catch (Exception e) {
       e.printStackTrace();
       System.out.println("Error in main");

    }
 
    } // end of main
 
}

/*
 * Lists ledger entries from table tunosd, summed per document number (temelj), symbol (si), date
 * (datumk) and account, and lets the user create, edit, delete, post or print the selected entry.
 * The constructor copies seven context values from its arguments, reads settings through IniXml,
 * opens one JDBC connection held in con, and fills the JTable from getFileStats. Every query binds
 * company, year and unit and appends sql_where, so the paging buttons only change sql_where and
 * call pomrefresh, which reloads the rows and reapplies column widths and renderers. Row-based
 * buttons copy temelj, si, konto and the formatted date of the selected row into a string array
 * for the child screens. Deletion runs brisi_stavku and pomrefresh inside a manual transaction on
 * the shared connection.
 */
package hr.obradex.sd.sd05p01;

import hr.obradex.sd.sd05p02.Sd05p02;
import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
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

public class Sd05p01 extends MyJFrame {

   /**
    * Serves as the help PDF file name and as the program name passed to Fun.progLog when a
    * deletion is logged.
    */
   public String w_prghelp = "Sd05p01";

   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   public String dateFormat = "";
   /**
    * Single connection shared by every query, the delete and the commit or rollback around it; a
    * window-closing listener closes it.
    */
   public Connection con;
   /**
    * Maximum number of rows one getFileStats call reads; it is reset to 200 on each call, so
    * changing it here has no effect.
    */
   public int wbrojac = 0;
   protected JLabel poruka;
   /**
    * Extra condition text appended right after the fixed where clause, so it must be blank or
    * start with " and"; Nazad sets it to an upper bound on temelj and Pocetak blanks it.
    */
   public String sql_where = "";
   public String sql_filter = "";

   /**
    * Context values taken from args[0] to args[6]; handlers copy them into positions 0 to 6 of
    * every array passed to child screens.
    */
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   public String w_operater = "";
   /**
    * Set by getFileStats to the temelj of the first and of the last row it read.
    */
   public String w_prvi = "";
   public String w_zadnji = "";

   Sd05p01 f1;
   JTable jt;
   Vector vnames;
   /**
    * pomrefresh loads rows into this model; the table starts with the model JTable builds from the
    * first result and switches to this one on the first refresh.
    */
   DefaultTableModel _model = new DefaultTableModel();

   /**
    * Extends ColorCellRenderer, so the date column gets the same balanced or unbalanced row
    * background as the other columns.
    */
   class DateRenderer extends ColorCellRenderer {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer() { super(); }
      public void setValue(Object value) {
        if (formatter==null) {
           formatter = DateFormat.getDateInstance();
           setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // A null shows as empty text; any other value must be a Date, which is what getFileStats
        // stores in this column.
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
   }

   /**
    * Builds the grouped query, runs it with company, year and unit bound, and turns at most
    * wbrojac rows into ten-element row vectors in the column order of vnames. The sums split
    * amounts by oznaka: rows with oznaka 1 add to dug and dugd, all other rows add to pot and
    * potd. The left join picks the tkonto row whose konto or kontop equals the entry's account, so
    * entries on either code are grouped under t3.konto.
    */
   Vector getFileStats() {
     String sql = "";
     try {
         sql  = "select t1.temelj,"
              + "        t1.si,"
              + "            t1.datumk,"
              + "        t3.konto,"
              +
              "    sum(case when t1.oznaka=1 then t1.iznos                                 else 0.0 end) as dug," +
              "   sum(case when t1.oznaka!=1 then t1.iznos                                     else 0.0 end) as pot," +

              "  sum(case when t1.oznaka=1 then t1.iznosd                                 else 0.0 end) as dugd," +
              "   sum(case when t1.oznaka!=1 then t1.iznosd                                     else 0.0 end) as potd" +
              "  from tunosd t1 left join tkonto t3 on " +
              "                         t3.poduzece = t1.poduzece and " +
              "                 (t3.konto  = t1.konto or " +
              "                       t3.kontop = t1.konto) " +
              "        where t1.poduzece = ?" +
              "   and t1.godina   = ?" +
              "   and t1.oj       = ?" ;

        // Descending order on temelj puts the highest document numbers first, which Nazad relies
        // on when it takes the next page bound from the last row.
        sql = sql + sql_where  + sql_filter +
                    " group by t1.temelj, t1.si, t1.datumk, t3.konto"  +
                    " order by t1.temelj desc, t1.si desc, t1.datumk desc, t3.konto" ;

      // Parameters are bound as strings in the order company, year, unit, matching the three
      // placeholders of the fixed where clause.
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red = null;
      wbrojac = 200;
      int i = 0;
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
      // i grows before rs.next() is tried, so the loop reads at most wbrojac rows: with 350
      // matching rows it stops after 200, with 5 it stops when rs.next() returns false.
      while (i++ < wbrojac && rs.next()) {
        // Only the first row read sets w_prvi, while w_zadnji is overwritten on every row and ends
        // as the last one.
        if (i==1) {
          w_prvi = rs.getString("temelj");
        }
        w_zadnji = rs.getString("temelj");
        red = new Vector();
        red.add(rs.getString("temelj"));
        red.add(rs.getString("si"));
        // datumk is read as text and parsed as yyyy-MM-dd; a value that does not parse is shown as
        // the current date instead of failing the whole load.
        try { red.add(datpom.parse(rs.getString("datumk")));
        } catch( Exception sqlf ) { red.add(new Date());}
        red.add(rs.getString("konto"));

        double dug = Fun.myGetDouble(rs, "dug");
        double pot = Fun.myGetDouble(rs, "pot");
        double dugd = Fun.myGetDouble(rs, "dugd");
        double potd = Fun.myGetDouble(rs, "potd");

        // Row layout: temelj, si, date, konto, dug, pot, saldo text, a fixed integer, dugd, potd;
        // ColorCellRenderer reads dug and pot from positions 4 and 5 and casts them to Double.
        red.add(new Double(dug));
        red.add(new Double(pot));
        // Saldo is pot minus dug, formatted as text: dug 150.00 and pot 100.00 give -50.00.
        red.add(Fun.FormatDouble(pot - dug,"###,###,##0.00"));
        red.add(new Integer(0x181));
        red.add(new Double(dugd));
        red.add(new Double(potd));
        results.add( red );
      }

      rs.close();
      stmt_read.close();

      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return null;
    }

   }

   /**
    * Expects at least seven arguments: company, level, warehouse, unit, year, status and operator,
    * in that order. Settings and the connection must be ready before getFileStats runs, because
    * the first table fill happens here.
    */
   public Sd05p01(String[] args) {
        super.setTitle(Fun.Convert("Temeljnice dobavljača"));
        setLocation(110, 100);
        setSize(820, 560);

        f1 = this;
        // Closing the window closes the shared connection; errors while closing are ignored.
        this.addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                try {
                   con.close();
                } catch( Exception e1 ) { }
            }
        });
        w_poduzece    = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];

        // Loads the settings; if loading fails the error is printed and each option below falls
        // back to its default, N/A for most of them.
        try { IniXml.IniXml();
        } catch( Exception ep ) { ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            // Loads the JDBC driver by the class name from the settings before asking
            // DriverManager for a connection; on failure con stays unset and later queries fail.
            Class.forName( databaseDriverName ).newInstance();
            con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }


        this.addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                try {
                   con.close();
                } catch( Exception e1 ) { }
            }
        });

        // Reads the first page with sql_where still blank, before the table exists.
        Vector stats = getFileStats();

        // popunit vektor s imenima kolona
        vnames = new Vector();
        vnames.add(Fun.Convert("Temelj."));        vnames.add(Fun.Convert("Simbol"));
        vnames.add(Fun.Convert("Datum "));     vnames.add(Fun.Convert("Konto"));
        vnames.add(Fun.Convert("Duguje"));      vnames.add(Fun.Convert("Potražuje"));
        vnames.add(Fun.Convert("Saldo"));  vnames.add(Fun.Convert("Valuta"));
        vnames.add(Fun.Convert("Duguje"));      vnames.add(Fun.Convert("Potražuje"));
        // napraviti listu
        jt = new JTable(stats, vnames);

        // With automatic resizing off the preferred widths below are kept and the scroll pane
        // scrolls horizontally when the columns are wider than the window.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);

        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

        // prepisat renderer u header -u
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Every column gets the same multi-line header renderer.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
             ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(77);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(70);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);

        // renderer_right is shared by all columns except the date column, so every cell shows the
        // row's balance colour.
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(new DateRenderer());
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_right);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_right);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_right);
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_right);

        JButton JB_nova = new JButton("Temeljnica");
        JB_nova.setMnemonic( KeyEvent.VK_N );
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic( KeyEvent.VK_I );
        JButton JB_ispravak_gl = new JButton("Ispr. glave");
        JB_ispravak_gl.setMnemonic( KeyEvent.VK_G );
        JButton JB_brisi = new JButton(Fun.Convert("Brisi  tem"));
        JB_brisi.setMnemonic( KeyEvent.VK_B );
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic( KeyEvent.VK_H );
        JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
        JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JButton JB_sort = new JButton(Fun.Convert("Sort"));

        JButton JB_knjizi = new JButton(Fun.Convert("Knji`i"));

        JButton JB_knjizi1 = new JButton(Fun.Convert("Knji`i 1"));

	/* BUTTONS */
	JB_nova.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
            // A new entry gets 0 in par[7] and an empty par[8] in place of values from a selected
            // row.
            String[] par = { "", "", "", "", "", "", "", "","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Sd05p01_1";
            try {
               par[6] = w_operater;
               par[7] = "0";
               par[8] = "";
               // Passes this frame along with the parameters to the entry screen.
               Sd05p01_1.main( par,f1);
               poruka.setForeground( Color.red) ;
               poruka.setText(Fun.Convert( " "));
               jt.clearSelection();
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }
	    }
	});

	JB_ispravak.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {

            // getSelectedRow returns -1 when no row is selected, which sends the handler to the
            // warning message.
            int yk = jt.getSelectedRow();

            String[] par = { "", "", "", "", "", "", "", "","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Sd05p01_2";

            try {
              if (yk > -1)  {
               par[6] = w_operater;
               // Model columns 0, 1, 3 and 2 (temelj, si, konto, date) are converted to view
               // indices so the values stay correct if the user drags columns around.
               par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
               par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
               par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(3) ).toString();
               // The date cell holds a Date and is turned into text with the configured
               // dateFormat, dd/MM/yyyy when the setting is missing.
               par[10] = Fun.FormatDate(
                        (Date)jt.getValueAt (
                                  yk, jt.convertColumnIndexToView(2) ),dateFormat);

               // citaj_primku_glavu only clears the message and returns true, so the edit screen
               // always opens for a selected row.
               if (citaj_primku_glavu() ) {
                   Sd05p01_1.main( par,f1 );
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" "));
	           jt.clearSelection();
               }
              } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
	      }
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }
	    }
	});

	JB_brisi.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
            int yk = jt.getSelectedRow();
            String[] par = { "", "", "", "", "", "", "", "","","","","","" };

            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Sd05p01_2";

            try {
             if (yk > -1) {
                par[6] = w_operater;
                par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
                par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
                par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(3) ).toString();
                par[10] = Fun.FormatDate(
                        (Date)jt.getValueAt (
                                  yk, jt.convertColumnIndexToView(2) ),dateFormat);
                // Nothing is deleted unless the user confirms in the yes/no dialog.
                if (Fun.DaNeDialog(null,
                           Fun.Convert("@elite li stvarno brisati temeljnicu  !!! "))) {
                        try {
                             // Autocommit is switched off so the delete and everything up to
                             // commit form one transaction.
                             con.setAutoCommit(false);
                             // prvo diraj stavke
                              if ( !brisi_stavku( par )  ) {
                                  // A false result from brisi_stavku is turned into an exception
                                  // so the catch block below rolls back.
                                  throw new Exception (" Greska kod brisanje  !!");
                              }
                              // The reload runs on the same connection before commit, so it
                              // already sees the deleted rows missing.
                              pomrefresh();
                              con.commit();
                        } catch( Exception sqle ) {
                           try {
                             // Any failure undoes the delete, restores autocommit and shows the
                             // error message.
                             con.rollback();
                             con.setAutoCommit(true);
                             System.out.println("rollback");
                             Fun.ErrDialog(null,sqle.getLocalizedMessage());
                           } catch( Exception e ) { }
                        }
                        // Autocommit is restored after both success and rollback so later
                        // statements commit on their own.
                        try {con.setAutoCommit(true);
                        } catch( Exception e ) { }
                } // za yes - no
	        jt.clearSelection();
             } else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Selektiraj nalog za brisanje"));
	     }
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }
	    }
	});

	JB_ispravak_gl.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {

            int yk = jt.getSelectedRow();
            String[] par = { "", "", "", "", "", "", "", "","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Sd05p01_2";
            try {
              if (yk > -1)  {
               par[6] = w_operater;
               // These reads use column indices 0 and 1 directly, without converting model indices
               // to view indices.
               par[7] = jt.getValueAt(yk, 0).toString();
               par[8] = jt.getValueAt(yk, 1).toString();
               if (citaj_primku_glavu() ) {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" "));
               }
              } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
	      }
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }
	    }
	});


 	JB_knjizi.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
            String[] par = { "", "", "", "", "", "", "", "","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            try {
               par[6] = w_operater;
               // Posting without a selected row opens Sd05p02 with only the context values and
               // this frame.
               Sd05p02.main( f1, par);
               poruka.setForeground( Color.red) ;
               poruka.setText(Fun.Convert( " "));
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }
	    }
	});


	JB_knjizi1.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {

            String[] par = { "", "", "", "", "", "", "", "","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;

            int yk = jt.getSelectedRow();
            Sd05p02 tf = null;

            try {
              if (yk > -1)  {
               par[6] = w_operater;
               par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
               par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
               par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(3) ).toString();
               par[10] = Fun.FormatDate(
                        (Date)jt.getValueAt (
                                  yk, jt.convertColumnIndexToView(2) ),dateFormat);
               // The confirmation text lists temelj, si, konto and the date so the user sees which
               // entry will be posted.
               if (Fun.DaNeDialog(null,
                          ("Želite li stvarno proknjižiti temeljnicu "+
                                      par[7]+" / "+
                                      par[8]+" / "+
                                      par[9]+" od "+
                                      par[10]))) {
                         // Builds the posting frame and stores a closing event in it so the same
                         // event can be dispatched to close it after posting.
                         tf = new Sd05p02(par);
                         tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
                         tf.setVisible(true);
                         // Proknjizi returns a count; only a positive count shows the success
                         // message.
                         int ntem = tf.Proknjizi();
                         if (ntem > 0 ) {
                            Fun.MsgDialog(tf,"Temeljnica proknjižena.");
                         }

                         poruka.setForeground(Color.green);
                         poruka.setText(Fun.Convert(" "));

	                 tf.dispatchEvent(tf.windowClosingEvent);
	                 // Clicking Pocetak blanks sql_where and reloads from the first page, so the
	                 // list reflects the posting.
	                 JB_pocetak.doClick();

              }
              jt.clearSelection();
	      } else {
                  poruka.setForeground( Color.red );
                  poruka.setText("Selektiraj temeljnicu za knjiženje");
	      }
            }
            catch(BMException ep) {
	        // BMException messages are shown in an error dialog over the posting frame, which is
	        // null when the failure came before it was created.
	        Fun.ErrDialog(tf,ep.getMessage());
            }
            catch(Exception ep) { ep.printStackTrace(); Fun.ErrDialog(tf,ep.getMessage());
            } finally {
               // The posting frame is disposed on every path; when tf is still null the resulting
               // exception is swallowed.
               try { tf.dispose(); } catch( Exception xx ) { }
            }

	    }
	});

        JB_nazad.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
            try {
                    // Next page: limits temelj to at most the value in the 200th row, the last row
                    // of a full page, so that document appears again at the top; with fewer than
                    // 200 rows the read throws and the table stays unchanged.
                    sql_where = " and t1.temelj <= " +
                                 jt.getValueAt(199,0).toString().trim();
                    pomrefresh();

            } catch(Exception e) { e.printStackTrace(); }
        }
        });

        JB_pocetak.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
            try {
                    // A blank condition removes the temelj bound and reloads from the highest
                    // document number.
                    sql_where = "  " ;
                    pomrefresh();

            } catch(Exception e) { e.printStackTrace(); }
        }
        });

        JB_trazi.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
           String[] par = { "", "", "", "", "", "", "", "", "" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Sd05p01_3";

            try {
               par[6] = w_operater;
               poruka.setForeground( Color.red) ;
               poruka.setText(Fun.Convert( " "));
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }

            }
        });

        JB_stampa.addActionListener(new ActionListener() {
	    public void actionPerformed( ActionEvent event )
	    {
           int yk = jt.getSelectedRow();
            String[] par = { "", "", "", "", "", "", "", "","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = w_operater;

            try {
              if (yk > -1)  {
               par[6] = w_operater;
               // The print array holds si before temelj, unlike the arrays of the other handlers,
               // plus the fixed values 4 and 1 in positions 7 and 8.
               par[7] = "4";
               par[8] = "1";
               par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
               par[10] = jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
               par[11] = jt.getValueAt(yk, jt.convertColumnIndexToView(3) ).toString();
               par[12] = Fun.FormatDate(
                        (Date)jt.getValueAt (
                                  yk, jt.convertColumnIndexToView(2) ),dateFormat);
               // With a selected row the single-entry print runs; without one Sd05p01_100 gets
               // only the context values.
               Sd05p01_101.main( par);
               jt.clearSelection();
              } else Sd05p01_100.main( par);
              poruka.setForeground(Color.green.darker());
              poruka.setText(Fun.Convert(" "));
            }
            catch(Exception ep) {
                ep.printStackTrace();
            }

            }
        });

        JB_help.addActionListener(new ActionListener() {
        public void actionPerformed( ActionEvent event ) {

	      // Help is a PDF named after w_prghelp in the configured help directory, handed to
	      // Fun.run.
	      String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
              try {
                  Fun.run( ppp);
              }
              catch(Exception e) {
                  e.printStackTrace();
              }
            }
        });

        // The listeners above only read poruka when a button is pressed, which is after the
        // constructor has assigned it here.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));

        JPanel p1 = new JPanel();
        // JPanel uses FlowLayout by default, so the BorderLayout constraints passed to these add
        // calls have no effect on placement.
        p1.add(poruka, BorderLayout.CENTER );
        JPanel p = new JPanel();

        p.add(JB_nova, BorderLayout.CENTER );
        p.add(JB_ispravak, BorderLayout.CENTER );
        p.add(JB_brisi, BorderLayout.CENTER );
        p.add(JB_help, BorderLayout.CENTER );
        p.add(JB_pocetak, BorderLayout.CENTER );
        p.add(JB_nazad, BorderLayout.CENTER );
        p.add(JB_stampa, BorderLayout.CENTER );
        p.add(JB_knjizi, BorderLayout.CENTER );
        p.add(JB_knjizi1, BorderLayout.CENTER );


        Container contentPane = getContentPane();
        // Adding the scroll pane again moves it from the CENTER area, where it was added earlier,
        // to NORTH, leaving CENTER for the message panel.
        contentPane.add( jsp, BorderLayout.NORTH );
        contentPane.add( p1,  BorderLayout.CENTER );
        contentPane.add( p,   BorderLayout.SOUTH );

        setContentPane             ( contentPane );
        // Centres the frame after the layout is built.
        Fun.center( this );
    }

   /**
    * Colours the whole row by balance: every cell reads the row's dug and pot, so all cells of a
    * row share one background.
    */
   class ColorCellRenderer extends DefaultTableCellRenderer {
       public ColorCellRenderer(){}

       public Component getTableCellRendererComponent (
          JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
       {
          Component pt = super.getTableCellRendererComponent (
	                           table, value, isSelected, hasFocus, row, column );


          double dug = 0.0d;
          double pot = 0.0d;

          // Model columns 4 and 5 are converted to view indices because getValueAt takes view
          // indices; both cells must hold Double values or the cast fails.
          dug = ((Double)table.getValueAt ( row,
                  table.convertColumnIndexToView(4) )).doubleValue();
          pot = ((Double)table.getValueAt ( row,
                  table.convertColumnIndexToView(5) )).doubleValue();

          // A difference under 0.01 counts as balanced: dug 100.004 and pot 100.00 differ by 0.004
          // and get the green tint, while a difference of 0.01 gets the red one.
          if (Math.abs(dug-pot) < 0.01d) {
              super.setBackground ( new Color(0xe0,0xf0,0xe0));
          } else {
              super.setBackground ( new Color(0xf0,0xe0,0xe0));
          }

       // A selected row gets its own colour, replacing the balance colour.
       if (isSelected) super.setBackground(new Color(0xdd,0xff,0xf2));

       return pt;
       }
   }


    /**
     * Only clears the message and always returns true.
     */
    private boolean citaj_primku_glavu()  {
        poruka.setForeground( Color.red) ;
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Deletes the entry rows of one temelj, si, date and unit for a base account and that account
     * plus 9, logs the action, and returns false on any failure instead of throwing. args[7] to
     * args[10] must hold temelj, si, konto and the formatted date as filled by the delete handler.
     */
    private boolean brisi_stavku( String[] args )  {
        try {
            PreparedStatement stmt ;

            String novi_datum = "";

            // Reorders the date text by position: characters 0-1 are the day, 3-4 the month and
            // the rest the year, so DD/MM/YYYY becomes YYYY-MM-DD. This works only for a
            // day-month-year format with two-digit parts and one-character separators.
            try {
                    String ddd = args[10];
                    String dday = ddd.substring(0, 2);
                    String dmonth = ddd.substring(3, 5);
                    String dyear =ddd.substring(6);
                    novi_datum = dyear + "-"+dmonth+"-"+dday ;

            } catch (Exception sqlf)  {
                   System.out.println("greska parse datum-"+sqlf+"-"+args[9]);
                   return false;
            }



            // The account text must be an integer; a non-numeric value throws here and the method
            // returns false.
            int konto = Integer.parseInt(args[9]);
            stmt = con.prepareStatement(
                 "delete from tunosd " +
                 "  where"+
                 "             poduzece =  ?" +
                 "  AND   godina   =  ?" +
                 "  AND   temelj   =  ?" +
                 "  AND   si       =  ?" +
                 "  AND   konto    in ( ?, ? )" +
                 "  AND   datumk   = ? " +
                 "  AND   oj       = ? "  );
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);
            stmt.setString(3, args[7]);
            stmt.setString(4, args[8]);
            stmt.setInt(5, konto);
            // The second account bound is konto plus 9: konto 2200 deletes rows booked on 2200 and
            // on 2209.
            stmt.setInt(6, konto + 9);
            stmt.setString(7, novi_datum);
            stmt.setString(8, w_trgovina);

            // The log entry is written before the delete runs and records the user name from the
            // system property and the delete conditions.
            Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina , w_godina , w_status , w_operater, w_prghelp,
                    System.getProperty("user.name")+"  je obrisao(la) tem. SD po slijedecim uvjetima : " +
                    "   poduzece = " + w_poduzece +
                    "   godina = " + w_godina +
                    "   si = "  + args[8] +
                    "   temelj = "  + args[7] +
                    "   konto = "  + args[9]+
                    "   datumk = '"  + novi_datum + "'" );

            // Success depends only on the statement running, even if it removes no rows.
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground( Color.green.darker()) ;
            poruka.setText( "Podaci brisani" );
            return true;
        }
        catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
        }
    }

       /**
        * Starts the screen from the command line with the seven context arguments; construction
        * errors are printed instead of stopping with an exception.
        */
       public static void main(String[] args) {
         try {
          Sd05p01 tf = new Sd05p01( args );
          tf.setVisible(true);
         } catch( Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
         }
      }
  /**
   * Reruns getFileStats with the current sql_where and puts the rows into _model. The array built
   * first is not passed anywhere.
   */
  public void pomrefresh() {
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

        Vector pom = getFileStats();
        _model.setDataVector( pom,vnames);
        // setModel rebuilds the table columns from the model, dropping earlier widths and
        // renderers, which is why both are set again below.
        jt.setModel(_model);
        // prepisat renderer u header -u
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
             ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(77);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(70);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);

        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(new DateRenderer());
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_right);
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_right);
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_right);
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_right);
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_right);
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_right);
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_right);

	// Clears the selection because row positions now point at different entries.
	jt.clearSelection();

  }

}

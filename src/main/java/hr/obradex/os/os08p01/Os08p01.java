/*
 * Loads rows from tinosa_prep whose status is 0 for one company, year and unit into a nine-column
 * table, adding the asset name from tosa and the unit name from torgjed. The constructor reads its
 * settings from IniXml and opens a JDBC connection. It then builds the table and wires seven
 * buttons. Five of the buttons check Autorizacija first and then pass the shared parameters, the
 * frame, the table and its selected rows to a dialog class. The refresh button runs the same query
 * again and reapplies the column setup.
 */
package hr.obradex.os.os08p01;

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

/**
 * Frame whose state is shared by every handler: the p_ parameters from the command line, the
 * connection con, the table jt and the sql_where fragment. These feed both the query and the
 * arrays handed to the dialogs.
 */
public class Os08p01 extends MyJFrame {
    public String w_prghelp       = "Os08p01";

    public String helpDirectory   = "";
    public String databaseDirectory = "";
    public String sNameOfPdf      = "";
    public String acrobatpath     = "";
    public String pdfDirectory    = "";

    public String dbDriver        = "";
    public String dbUrl           = "";
    public String dbUser          = "";
    public String dbPassword      = "";

    public Connection con;
    int wbrojac = 0;
    JLabel poruka;

    /**
     * Appended straight after the last "?" of the query, so its leading space is needed. The same
     * text goes to the inventory and search dialogs as par[7].
     */
    String sql_where   = " and t1.status  = 0 ";

    
    /**
     * The "0" and "" values are only placeholders; the constructor replaces all seven from args.
     */
    String p_poduzece  = "0";
    String p_nivo      = "0";
    String p_skladiste = "0";              
    String p_trgovina  = "0";
    String p_godina    = "0";
    String p_status    = "0";
    String p_operater  = "";          

    /**
     * Reference to this frame for the anonymous listeners, which pass it to the dialogs and to
     * Greska.
     */
    Os08p01 f1;
    JTable jt;
    /**
     * Header vector reused by pomrefresh when it swaps in _model. Its order must match the order
     * in which getFileStats fills each row.
     */
    Vector vnames;

    /**
     * Not used by the table built in the constructor; pomrefresh fills it and installs it on jt.
     */
    DefaultTableModel _model = new DefaultTableModel(); 

    /**
     * args must hold at least seven entries in this order: company, level, warehouse, shop, year,
     * status, operator. With fewer, the array access throws and main prints "Error in main".
     */
    public Os08p01(String[] args) {
        super.setTitle("Inventura OSA iz prenosnog terminala");
        setSize(795, 530);
        Fun.center(this);        
        f1  = this;  
        
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];              
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];      
         
        try {
            // If loading fails, the trace is printed and construction goes on; the get calls below
            // then fall back to their defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Any key missing from the options comes back as "N/A". That literal then flows into paths
        // and the JDBC settings.
        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");        

        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before DriverManager is asked for a connection. If
            // either step fails, con stays null and the error is only printed.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes the connection when the window is closing; any exception, including a null con,
        // is swallowed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // Queries before the table exists, because the JTable constructor below needs the row
        // data.
        Vector stats = getFileStats();
                    
        // Nine headers, one per value that getFileStats adds to each row, in the same order.
        vnames = new Vector();
        vnames.add(Fun.Convert("Pr."));
        vnames.add(Fun.Convert("Red.br"));
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Naziv osnovnog sredstva"));
        vnames.add(Fun.Convert("Rj"));
        vnames.add(Fun.Convert("Naziv rj"));
        vnames.add(Fun.Convert("Komada"));
        vnames.add(Fun.Convert("Datum"));
        vnames.add(Fun.Convert("Orginal string"));
        
        // This constructor builds the table's own model from stats and vnames, so _model stays
        // unused until the first refresh.
        jt = new JTable(stats, vnames);
        // With auto-resize off, the preferred widths below are kept and a horizontal scroll bar
        // appears when they exceed the view.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);

        getContentPane().add(jsp, "Center");
        getContentPane().setBounds(75, 90, 800, 800);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
        jt.getColumnModel().getColumn(1).setPreferredWidth(50);
        jt.getColumnModel().getColumn(2).setPreferredWidth(100);
        jt.getColumnModel().getColumn(3).setPreferredWidth(180);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);        
        jt.getColumnModel().getColumn(5).setPreferredWidth(180);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(200);

        // Columns 0 to 7 get a renderer here; column 8, the raw record, keeps the table's default
        // one.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);

        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right);

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_left);

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);

        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);
        
        JButton JB_prihvati = new JButton("Isp.Osa");
        JB_prihvati.setMnemonic('O');

        JButton JB_ispravak = new JButton("Isp.RJ");
        JB_ispravak.setMnemonic('R');

        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic('B');
        
        JButton JB_inventura = new JButton(Fun.Convert("Inventura"));
        JB_inventura.setMnemonic('I');

        JButton JB_trazi = new JButton(Fun.Convert("Traži"));
        JB_trazi.setMnemonic('T');

        JButton JB_refres = new JButton(Fun.Convert("Osviježi"));
        JB_refres.setMnemonic('O');

        JButton JB_help = new JButton(Fun.Convert("Pomoć"));
        JB_help.setMnemonic('H');
        
        // Authorises under "Os08p01_3" and, with a row selected, opens Os08p01_3 for the selected
        // rows.
        JB_prihvati.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {    
                    
            // Slots 0 to 5 hold the frame's context parameters. Slot 6 first holds the id to
            // authorise and later the operator. Slot 7 holds the first column of the selected row.
            String[] par = {"","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os08p01_3";

            // getSelectedRow gives the lowest selected index, or -1 when nothing is selected.
            int yk = jt.getSelectedRow();
                                        
            // Authorisation is checked before the selection, so an unauthorised user sees the
            // error dialog even with no row selected.
            if(Autorizacija.Autorizacija(par) == true) {              
                try {
                    if(yk > -1) {
                        // The authorisation id is no longer needed once the check has passed, so
                        // slot 6 is reused for the operator passed to the dialog.
                        par[6] = p_operater;                        
                        // Column 0 holds brprenosa from getFileStats, so this passes the transfer
                        // number of the selected row as text.
                        par[7] = jt.getValueAt(yk,0).toString().trim();                        

                        // Every selected view index is passed along with jt, so the dialog can
                        // read all the chosen rows, not only the first one.
                        int[] p_selektirani = jt.getSelectedRows(); 

                        Os08p01_3.main(par,f1,p_selektirani,jt);                                
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));                            
                    }
                    else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj šifru za mjenjanje"));                       
                    }
                }
                catch(Exception ep) {ep.printStackTrace();}                      
            }
            else {
                Greska();
            }
        }});
         
        
        // Same flow as the previous handler: authorisation under "Os08p01_2", a selection check,
        // then Os08p01_2 with the same kind of arguments.
        JB_ispravak.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {    
                    
            // The authorisation id "Os08p01_2" matches the dialog opened below, Os08p01_2.
            // The array length does not have to match that of the other handlers.
            String[] par = {"","","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os08p01_2";

            int yk = jt.getSelectedRow();
                                        
            if(Autorizacija.Autorizacija(par) == true) {              
                try {
                    if(yk > -1) {
                        par[6] = p_operater;                                                                       
                        par[7] = jt.getValueAt(yk,0).toString().trim();                        

                        int[] p_selektirani = jt.getSelectedRows(); 

                        Os08p01_2.main(par,f1,p_selektirani,jt);                                
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    }
                    else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj šifru za mjenjanje"));                       
                    }
                }
                catch(Exception ep) {ep.printStackTrace();}                      
            }
            else {
                Greska();
            }
        }});


        // Needs both authorisation and a selected row; without a row, poruka asks the user to
        // select one to delete.
        JB_brisi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
                
          int yk = jt.getSelectedRow();
          
          String[] par = {"","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // Deleting is authorised under "Os08p01_1", and the work is done by Os08p01_1.
            par[6] = "Os08p01_1";
                                        
          if(Autorizacija.Autorizacija(par) == true) {  
          
              try {
                   if(yk > -1) {
                       par[6] = p_operater;
                                              
                       par[7] = jt.getValueAt(yk,0).toString().trim();
                      
                       int[] p_selektirani = jt.getSelectedRows();
                       
                       Os08p01_1.main(par,f1,p_selektirani,jt);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
                       
                  }
                  else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                  }
                }
                   catch(Exception ep) {ep.printStackTrace();}             
          }
          else {
              Greska();
          }
    }});
         
        
        // Unlike the handlers above, it needs no selected row: Os08p01_5 gets the where fragment
        // and any selection, which may be empty.
        JB_inventura.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
                    
            String[] par = {"","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Os08p01_5";
                                        
            if(Autorizacija.Autorizacija(par) == true) {              
                try {
                    par[6] = p_operater;                        
                    // Passes the same status filter that getFileStats appends, so the dialog works
                    // on the same set of rows the table shows.
                    par[7] = sql_where;   
                    int[] p_selektirani = jt.getSelectedRows();

                    Os08p01_5.main(par,f1,p_selektirani,jt);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));                            
                }
                catch(Exception ep) {ep.printStackTrace();}             
            }
            else {
                Greska();
            }
        }});
        
        
        // Follows the same steps as the inventory handler, with authorisation id "Os08p01_4" and
        // Os08p01_4 as the target.
        JB_trazi.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
                    
            String[] par = {"","","","","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // Search is authorised under "Os08p01_4", and the filter text goes along in par[7].
            par[6] = "Os08p01_4";
                                        
            if(Autorizacija.Autorizacija(par) == true) {              
                try {
                    par[6] = p_operater;                        
                    par[7] = sql_where;   
                    int[] p_selektirani = jt.getSelectedRows();

                    Os08p01_4.main(par,f1,p_selektirani,jt);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));                            
                }
                catch(Exception ep) {ep.printStackTrace();}             
            }
            else {
                Greska();
            }
        }});
        
        
        // Reruns the query and rebuilds the columns; no authorisation is checked.
        JB_refres.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
            pomrefresh(); 
        }});

        JB_help.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) { 
                     
            // Joins the help folder and the program name; for example, a missing helpDirectory
            // gives "N/A/Os08p01.pdf".
            String[] ppp = { helpDirectory + "/" + w_prghelp +  ".pdf"};                  
            try { Fun.run(ppp);} catch(Exception e) { e.printStackTrace();}
        }});

        // Created after the listeners are registered, which works because they read poruka only
        // when a button is clicked, after the constructor has finished.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

        JPanel p1 = new JPanel();
        p1.add(poruka, "Center");

        // JPanel uses FlowLayout, which ignores the "Center" constraint, so the buttons line up in
        // the order they are added.
        JPanel p = new JPanel();
        p.add(JB_prihvati,"Center");
        p.add(JB_ispravak,"Center");
        p.add(JB_brisi,"Center");
        p.add(JB_inventura,"Center");
        p.add(JB_trazi,"Center");
        p.add(JB_refres,"Center"); 
        p.add(JB_help,"Center");            
        
        Container contentPane = getContentPane();  

        // Adding jsp again moves it from the earlier Center slot to NORTH, leaving Center for the
        // message panel and South for the buttons.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);        
    }
    
    /**
     * Runs the query with the company, year and shop parameters and returns one nine-value row
     * vector per record. On any exception it prints the error and returns null.
     */
    public Vector getFileStats() {
        try {
            // The left joins keep prep rows that have no matching asset or unit, and their name
            // columns then come back null. The unit join takes only torgjed rows with nivoorg 50.
            String sql = "select "
                       + "        t1.poduzece  ,"
                       + "        t1.godina    ,"
                       + "        t1.oj        ,"
                       + "        t1.brprenosa ,"
                       + "        t1.redbr     ,"
                       + "        t1.datum_ter ,"
                       + "        t1.datum     ,"                       
                       + "        t1.sifosa    ,"
                       + "        t1.brkom     ,"
                       + "        t1.rj        ,"
                       + "        t1.slog      ,"
                       + "        t1.status    ,"
                       + "        t2.nazosa    ,"
                       + "        t3.nazorgj   "
                       + "  from tinosa_prep t1   " 
                       + "  left join tosa t2 on  "
                       + "          t2.poduzece = t1.poduzece    " 
                       + "      and t2.sifosa   = t1.sifosa     "   
                       + "  left join torgjed t3 on  "
                       + "          t3.poduzece = t1.poduzece   "  
                       + "      and t3.siforgj  = t1.rj    "      
                       + "      and t3.nivoorg  = 50      "   
                       + "  where t1.poduzece = ? "    
                       + "   and t1.godina   = ? "       
                       + "   and t1.oj       = ? " + sql_where
                       + "  order by t1.brprenosa ,t1.redbr"; 

            // The placeholders are bound in order to poduzece, godina and oj; the shop parameter
            // p_trgovina supplies oj.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_godina);
            stmt_read.setString(3, p_trgovina);
            ResultSet rs = stmt_read.executeQuery();
            
            Vector results = new Vector();
            Vector red = null;
            
            while(rs.next()) {
                red = new Vector();                     
                // Values are added in the same order as the headers in vnames: transfer number,
                // line number, asset code, asset name, unit code, unit name, piece count, date and
                // raw record.
                red.add(new Integer(rs.getInt("brprenosa")));
                red.add(new Integer(rs.getInt("redbr")));
                red.add(new Integer(rs.getInt("sifosa")));
                red.add(Fun.myGetString(rs,"nazosa"));
                red.add(new Integer(rs.getInt("rj")));
                red.add(Fun.myGetString(rs,"nazorgj"));
                red.add(new Integer(rs.getInt("brkom")));
                
                // yyyy-mm-dd from the database is shown as dd-mm-yyyy; a missing date becomes blanks
                try {
                   // substring(8) keeps everything from index 8 onward, so "YYYY-MM-DD" gives
                   // "DD", "MM" and "YYYY", while a longer value keeps its tail in the day part.
                   String ddd         = rs.getString("datum");
                   String dday        = ddd.substring(8);
                   String dmonth      = ddd.substring(5,7);
                   String dyear       = ddd.substring(0,4);
                   String novi_datum  = dday + "-" + dmonth + "-" + dyear;                 
                   red.add(novi_datum);                     
                }
                catch(Exception sqlf) {red.add("          ");}
                
                // The raw slog text gets two leading spaces; a null value becomes "  null" through
                // string concatenation.
                red.add(new String("  " + rs.getString("slog")));
                results.add(red);
            }
            
            rs.close();
            stmt_read.close();
            
            return results;
        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }

    /**
     * Reloads the rows into _model and installs it on jt. The width and renderer settings must
     * come after setModel.
     */
    public void pomrefresh()
  {
      String[] par = new String[7];
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina; 
         par[5] = p_status;
         par[6] = p_operater;
                    
      Vector pom = getFileStats();

      _model.setDataVector(pom, vnames);     
      // setModel recreates the table's columns from the new model, which drops the widths and
      // renderers set earlier; that is why they are reapplied below.
      jt.setModel(_model);
                 
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
                 
      // The same widths as in the constructor; these must stay in step if a column is added or
      // reordered.
      jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      jt.getColumnModel().getColumn(1).setPreferredWidth(50);
      jt.getColumnModel().getColumn(2).setPreferredWidth(100);
      jt.getColumnModel().getColumn(3).setPreferredWidth(180);
      jt.getColumnModel().getColumn(4).setPreferredWidth(50);
      jt.getColumnModel().getColumn(5).setPreferredWidth(180);
      jt.getColumnModel().getColumn(6).setPreferredWidth(80);
      jt.getColumnModel().getColumn(7).setPreferredWidth(80);
      jt.getColumnModel().getColumn(8).setPreferredWidth(200);


      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);

      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);

      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);

      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_left);

      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);

      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_left);

      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(renderer_right);
      
      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_right);                   
          
  }
    
   /**
    * Shows the shared error dialog over this frame whenever Autorizacija refuses a button's id.
    */
   private void Greska() {
       Fun.ErrDialog(f1,Fun.Convert("Niste autorizirani da\npristupite programu."));
   }

    /**
     * Builds and shows the frame from the command-line arguments; any exception during
     * construction is printed, and no window appears.
     */
    public static void main(String[] args) {
        try {
            Os08p01 tf = new Os08p01(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

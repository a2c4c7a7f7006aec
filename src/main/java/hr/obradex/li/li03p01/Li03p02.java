/*
 * Shows a Swing window listing the tvirman rows with statprt = 0 for one poduzece, godina and oj,
 * and lets the operator tick rows, see the sum of ticked amounts, and start the print, export,
 * edit, search, recap and delete actions. The constructor reads the context from its arguments,
 * loads options through IniXml, and opens one JDBC connection that every query and update in the
 * class shares. getFileStats loads the rows and also rebuilds uvjet_trazi, the list of redni keys
 * shown, which oznaci_sve later uses. Ticking a checkbox writes daliprt straight to the database
 * and adjusts the running sum. pomrefresh reloads the rows and recomputes that sum.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import sun.swing.DefaultLookup;

/**
 * Frame whose state (context fields, filter strings, connection, table) is shared between the
 * constructor, the button listeners, the cell editor and the query helpers below.
 */
public class Li03p02 extends MyJFrame {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String  w_prghelp       = "Li03p02";
    public String  helpDirectory   = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf      = "";
    public String  acrobatpath     = "";
    public String  pdfDirectory    = "";

    /**
     * Connection settings filled from IniXml.opcije in the constructor; each falls back to "N/A"
     * when the option is absent.
     */
    public String  dbDriver      = "";
    public String  dbUrl         = "";
    public String  dbUser        = "";
    public String  dbPassword    = "";

    /**
     * Single connection used by every query and update in this class; it stays null if the
     * connection attempt in the constructor fails, and it is closed by both the window-closing
     * listener and the exit button.
     */
    public Connection con = null;

    public int wbrojac = 0;

    /**
     * Status line under the table; most actions reset it to a blank text after they succeed.
     */
    protected JLabel poruka;
    
    /**
     * Background given to every unselected body cell by the renderers below, whatever the table's
     * own background is.
     */
    public static Color pozadina  = new Color(225, 225, 225);
    
    /**
     * Extra condition appended right after "t1.statprt = 0" in getFileStats and in the recap
     * filter, so it must be blank or start with " and ..."; the default single space keeps both
     * queries valid.
     */
    public String sql_where   = " ";
    /**
     * sql_opis, sql_datum and sql_zirovl are forwarded unchanged to Li03p06 as par[7], par[8] and
     * par[10].
     */
    public String sql_opis    = "";
    public String sql_datum   = "";
    public String sql_datumod = "";
    public String sql_datumdo = "";
    public String sql_sifzir  = "";
    public String sql_zirovl  = "";
    /**
     * Rebuilt by getFileStats as an SQL IN list of the redni values loaded; e.g. rows with redni
     * 17 and 23 give "(  17, 23)", and no rows leave it as "( )". oznaci_sve uses it to limit its
     * update to the rows shown.
     */
    String        uvjet_trazi = "( ";

    /**
     * Context taken from args[0] to args[6] in the constructor and passed on, as par[0] to par[5],
     * to every authorization check and child screen.
     */
    public String  w_poduzece  = "0";
    public String  w_nivo      = "0";
    public String  w_skladiste = "0";
    public String  w_trgovina  = "0";
    public String  w_godina    = "0";
    public String  w_status    = "0";
    public String  w_operater = "";
    /**
     * Variant selector from args[8]: "0", "1" or "2" picks the window title, the print and export
     * programs, the export button label and the edit program.
     */
    public String  w_ver = "0";

    /**
     * Read-only field showing d_sumvir, formatted with the same pattern as the amount column.
     */
    public JFormattedTextField w_sumvir;
    /**
     * Running sum of the amounts of ticked rows; get_suma sets it from the database, and
     * oznaci_daliprt adds or subtracts one row's amount on each checkbox click.
     */
    public double d_sumvir=0;

    /**
     * Reference to this frame, needed because inside the anonymous listeners "this" is the
     * listener. Child screens receive it as their second argument.
     */
    Li03p02 tf;
    JTable jt ;
    /**
     * Column headers in the order getFileStats adds values to each row; column 0 must hold a
     * Boolean and column 9 a Long redni, because the listeners cast them.
     */
    Vector vnames ;
    /**
     * Model used only by pomrefresh. The first table built in the constructor gets its own model
     * from the JTable(Vector, Vector) constructor.
     */
    DefaultTableModel _model = new DefaultTableModel();

    /**
     * Needs at least nine arguments. Indexes 0 to 6 and 8 are read and index 7 is not; a blank
     * args[8] keeps w_ver at "0".
     */
    public Li03p02(String[] args) {

        setLocation(110,100);
        setSize(900,555);
        tf=this;
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater = args[6];
        if (args[8].trim().length() > 0) w_ver = args[8];

        // Only the three known w_ver values set a title.
        if ( w_ver.compareTo("0") == 0) setTitle("Štampa virmana");
        if ( w_ver.compareTo("1") == 0) setTitle("Štampa virmana (HUB3)");
        if ( w_ver.compareTo("2") == 0) setTitle("Štampa virmana (SEPA)");
              
        try {

            // Loads the options read just below; a failure is only printed, and the code goes on
            // to read the options regardless.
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
      
        try {
        	
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets DriverManager find it for the URL on the next
            // line.
            Class.forName(databaseDriverName).newInstance();
            // A failed connection is only printed; the window still opens with con left null.
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes the shared connection when the window is closed from its frame.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });


        // Loaded before the table is built; this call also fills uvjet_trazi for the first
        // "+Sve"/"-Sve".
        Vector stats = getFileStats();

        // Header texts go through Fun.Convert and some contain "\n", which the
        // MultiLineHeaderRenderer set below receives.
        vnames = new Vector();
        vnames.add( Fun.Convert("Sel.") );
        vnames.add( Fun.Convert("Redni") );
        vnames.add( Fun.Convert("Datum\nDVO") );
        vnames.add( Fun.Convert("Opis") );
        vnames.add( Fun.Convert("Partner") );
        vnames.add( Fun.Convert("Naziv partnera") );
        vnames.add( Fun.Convert("Iznos \nukupno") );
        vnames.add( Fun.Convert("Broj \nprintanja") );
        vnames.add( Fun.Convert("Datum") );
        vnames.add( Fun.Convert("Broja~") );

        // A table built from Vectors uses a DefaultTableModel, whose cells are all editable, so
        // the checkbox editor of column 0 is active.
        jt = new JTable(stats,vnames);
        // Auto resize is off, so the preferred widths below are the actual widths and a wide table
        // scrolls sideways.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false); // Nedozvoli selekciju kolona
        jt.setRowSelectionAllowed(true);
        JScrollPane jsp = new JScrollPane(jt);
        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

        // Podesi širine kolona
        jt.getColumnModel().getColumn(0).setPreferredWidth(40);
        jt.getColumnModel().getColumn(1).setPreferredWidth(60);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(160);
        jt.getColumnModel().getColumn(4).setPreferredWidth(60);
        jt.getColumnModel().getColumn(5).setPreferredWidth(190);
        jt.getColumnModel().getColumn(6).setPreferredWidth(120);
        jt.getColumnModel().getColumn(7).setPreferredWidth(75);  
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80); 
        
        // renderer za header
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // All headers share one renderer instance.
        Enumeration columns = jt.getColumnModel().getColumns();
        while ( columns.hasMoreElements() ){
        	((TableColumn)columns.nextElement())
            .setHeaderRenderer( h_renderer );
        }

        // create a cell renderer

        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
        
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
        
        // Groups thousands and always shows two decimals; e.g. 1234567.5 is displayed as
        // 1,234,567.50, with separators from the default locale.
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");


        // Postavi rendere za kolone
        TableColumn namecol0 = jt.getColumnModel().getColumn(0); // Sel.
        // Shows the Boolean in column 0 as a checkbox.
        namecol0.setCellRenderer(new CheckCellRenderer());
  
        TableColumn namecol1 = jt.getColumnModel().getColumn(1); // redbru
        namecol1.setCellRenderer(renderer_right );
       
        TableColumn namecol2 = jt.getColumnModel().getColumn(2); // DVO
        namecol2.setCellRenderer( new ColorDateRenderer() ) ;
        
        TableColumn namecol3 = jt.getColumnModel().getColumn(3); // opis
        namecol3.setCellRenderer(renderer_left);
        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4); // partner
        namecol4.setCellRenderer(renderer_right);
        
        TableColumn namecol5 = jt.getColumnModel().getColumn(5); // nazpartn
        namecol5.setCellRenderer(renderer_left );
      
        TableColumn namecol6 = jt.getColumnModel().getColumn(6); // iznos
        namecol6.setCellRenderer( new ColorDecimalRenderer(kune) );
        
        TableColumn namecol7 = jt.getColumnModel().getColumn(7); // statprt
        namecol7.setCellRenderer(renderer_right);
                
        TableColumn namecol8 = jt.getColumnModel().getColumn(8); // sysdat
        namecol8.setCellRenderer(new ColorDateRenderer());
        
        // Column 9 holds the redni key used by the edit, delete and checkbox actions.
        TableColumn namecol9 = jt.getColumnModel().getColumn(9); // redni
        namecol9.setCellRenderer(renderer_right);

         
        // Clicking a checkbox in column 0 goes through this editor, which writes daliprt at once
        // instead of waiting for another save action.
        namecol0.setCellEditor(new Cell_0_Editor());
         
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_M);

        JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
        JB_ispravak.setMnemonic(KeyEvent.VK_K);

        JButton JB_disk = new JButton( ((w_ver.compareTo("2") == 0) ? "SEPA-XML" : "Disketa") );
        if ( w_ver.compareTo("2") == 0 ) 
        	JB_disk.setMnemonic(KeyEvent.VK_S);
        else
        	JB_disk.setMnemonic(KeyEvent.VK_D);

        JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
        JB_dsve.setMnemonic(KeyEvent.VK_MINUS);

        JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
        JB_ssve.setMnemonic(KeyEvent.VK_PLUS);

        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);

        JButton JB_rekap = new JButton(Fun.Convert("Rekap."));
        JB_rekap.setMnemonic(KeyEvent.VK_R);

        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);

        JButton JB_exit = new JButton("Izlaz");
        JB_exit.setMnemonic(KeyEvent.VK_I);

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_P);

        // Each action first checks access with par[6] set to the target program's name, then calls
        // the print program matching w_ver, passing this frame.
        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","","",""};
                par[0] = w_poduzece ;
                par[1] = w_nivo ;
                par[2] = w_skladiste ;
                par[3] = w_trgovina  ;
                par[4] = w_godina ;
                par[5] = w_status ;
                // Only for the Autorizacija check; the print programs receive this same array.
                par[6] = "Li03p02_2" ;
                if ( Autorizacija.Autorizacija( par) ) {
                	try {
                      if ( w_ver.compareTo("0") == 0 )
                         Li03p02_2.main(par, tf);
                      if ( w_ver.compareTo("1") == 0 )
                        Li03p12_2.main(par, tf);
                      if ( w_ver.compareTo("2") == 0 )
                        Li03p22_2.main(par, tf);
                       // Reached only when the print program returns without an exception; any
                       // exception shows an error dialog instead.
                       poruka.setForeground(Color.red);
                       poruka.setText( Fun.Convert(" ") );
 					}
 					catch (Exception er) {
 						er.printStackTrace();
 						Fun.ErrDialog(null,er.getLocalizedMessage());
 					}
                } else {
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                }

            }
        });

        // Opens the edit screen for the one selected row. par has eight slots because par[7]
        // carries that row's redni.
        JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","","","",""};
                par[0] = w_poduzece ;
                par[1] = w_nivo ;
                par[2] = w_skladiste ;
                par[3] = w_trgovina ;
                par[4] = w_godina ;
                par[5] = w_status ;
                par[6] = "Li03p05" ;
                if ( Autorizacija.Autorizacija(par) ) {
                   try {
                      // Selektiraj ga i pozovi ispravak
                      int yk = jt.getSelectedRow();
                      if ( yk > -1 ){
                         // par[6] is reused: it first named the program for the authorization
                         // check, and now carries the operator to the edit screen.
                         par[6] = w_operater;
                         // convertColumnIndexToView maps model column 9 to its current view
                         // position, because getValueAt takes view indexes and the user may have
                         // dragged columns.
                         par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(9)).toString();

                         // Only variant "0" has its own edit screen; variants "1" and "2" both use
                         // Li03p15.
                         if ( w_ver.compareTo("0") == 0 )
                           Li03p05.main(par,tf);
                         else
                           Li03p15.main(par,tf);

                         poruka.setForeground(Color.red);
                         poruka.setText( Fun.Convert(" ") );
                      }
                      else {
                    	  poruka.setForeground(Color.red);
                          poruka.setText( Fun.Convert("Selektiraj virman za ispravak") );
                      }
                   }
                   catch (Exception er) {
                      er.printStackTrace();
                      Fun.ErrDialog(null,er.getLocalizedMessage());
                   }

                } else {
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                }

            }
        });

        // Same authorization-then-dispatch pattern as the print button, but for the export
        // programs chosen by w_ver.
        JB_disk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","","",""};
                par[0] = w_poduzece ;
                par[1] = w_nivo ;
                par[2] = w_skladiste ;
                par[3] = w_trgovina  ;
                par[4] = w_godina ;
                par[5] = w_status ;
                par[6] = "Li03p02_3" ;
                if ( Autorizacija.Autorizacija( par) ) {
                	try {
                      if ( w_ver.compareTo("0") == 0 )
                         Li03p02_3.main(par, tf);
                      if ( w_ver.compareTo("1") == 0 )
                        Li03p12_3.main(par, tf);
                      if ( w_ver.compareTo("2") == 0 )
                        Li03p22_3.main(par, tf);
                       poruka.setForeground(Color.red);
                       poruka.setText( Fun.Convert(" ") );
 					}
 					catch (Exception er) {
 						er.printStackTrace();
 						Fun.ErrDialog(null,er.getLocalizedMessage());
 					}
                } else {
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                }


            }
        });

        // After confirmation, removes every ticked row, not just the selected one, and then
        // reloads the list.
        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                   if ( Fun.DaNeDialog(null,Fun.Convert("@eli{ li stvarno obrisati ozna~ene virmane?"))){

                	   for (int i=0; i<jt.getRowCount(); i++) {
                           // Cast to Boolean relies on column 0 always holding a Boolean, as
                           // getFileStats and the editor guarantee.
                           if ( ((Boolean)jt.getValueAt(i,jt.convertColumnIndexToView(0))).booleanValue() ) {
                               Long br = (Long)jt.getValueAt(i,jt.convertColumnIndexToView(9));
                             obrisi_virman(br);
                           }
                        }
                        // Reloads once after the loop so the table and the sum show the removed
                        // rows gone.
                        pomrefresh();
                   }

                }
                catch (Exception ep) {
                   Fun.ErrDialog(null,ep.getLocalizedMessage());
                }

            }
         });

         // Unticks every row currently listed in the database, then reloads so the checkboxes and
         // sum reflect the new state.
         JB_dsve.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
               	   oznaci_sve(false);
                   pomrefresh();
                }
                catch (Exception er){
                   er.printStackTrace();
                   Fun.ErrDialog(null,er.getLocalizedMessage());
                }
            }
         });

         // Ticks every row currently listed; the sum comes from get_suma on the refresh, not from
         // adding amounts.
         JB_ssve.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               try {
                  oznaci_sve(true);
                  pomrefresh();
               }
               catch (Exception er){
                  er.printStackTrace();
                  Fun.ErrDialog(null,er.getLocalizedMessage());
               }

            }
         });

        // Opens the search screen with this frame. An exception here is only printed, with no
        // dialog.
        JB_trazi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
               String[] par = {"","","","","","",""};
               par[0] = w_poduzece ;
               par[1] = w_nivo ;
               par[2] = w_skladiste ;
               par[3] = w_trgovina  ;
               par[4] = w_godina ;
               par[5] = w_status ;
               par[6] = "Li03p02_1" ;
               if ( Autorizacija.Autorizacija( par) ) {
               	try {
                     Li03p02_1.main(par, tf);
                     poruka.setForeground(Color.red);
                     poruka.setText( Fun.Convert(" ") );
                  }
                  catch (Exception ep) {
                     ep.printStackTrace();
                  }

               } else {
                   Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
               }



            }
         });

        // Opens the recap with the current filters. par has fourteen slots; indexes 11 to 13 stay
        // empty.
        JB_rekap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","","","","","","","","","",""};
                par[0] = w_poduzece ;
                par[1] = w_nivo ;
                par[2] = w_skladiste ;
                par[3] = w_trgovina  ;
                par[4] = w_godina ;
                par[5] = w_status ;
                par[6] = "Li03p06" ;
                if ( Autorizacija.Autorizacija( par) ) {
                	try {
                	   // After authorization, par[6] changes from the program name to the
                	   // operator, as in the edit action.
                	   par[6] = w_operater;
                	   par[7] = sql_opis ;
                	   par[8] = sql_datum ;
                	   // Repeats the list's own condition, statprt = 0 plus sql_where, so the
                	   // recap covers the same rows as the table.
                	   par[9] = "   and t1.statprt = 0 "+sql_where;
                	   par[10] = sql_zirovl;

                	   Li03p06 myprg = new Li03p06();
                	   myprg.main(par);
                       poruka.setForeground(Color.red);
                	   poruka.setText( Fun.Convert(" ") );
 					}
 					catch (Exception er) {
 						er.printStackTrace();
 						Fun.ErrDialog(null,er.getLocalizedMessage());
 					}
                } else {
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                }
            }
         });

        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

               // Reloads rows and sum from the database, dropping any row order or selection in
               // the view.
               pomrefresh();

            }
         });

        // Hides the window, closes the shared connection, then releases the frame.
        JB_exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              setVisible(false);
              try {
                  con.close();
              } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
              dispose();
            }
         });



        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // Fun.run receives the full path of the help PDF as its only element.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"} ;
                try {
                     Fun.run( ppp ) ;
                }
                catch (Exception e) {
                     e.printStackTrace() ;
                }

            }
        });

        // The listeners above refer to poruka, which is assigned only here; this works because
        // they can run only on a click after the constructor returns.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        w_sumvir  = new JFormattedTextField(kune);
        // The initial sum comes from the database via get_suma rather than from the loaded rows,
        // so it counts every ticked row for the context.
        d_sumvir = get_suma();
        w_sumvir.setValue(new Double(d_sumvir));
        w_sumvir.setHorizontalAlignment(JFormattedTextField.RIGHT);
        JLabel l_sumvir = new JLabel(Fun.Convert("Suma po virmanima"));
        l_sumvir.setLabelFor(w_sumvir);
        w_sumvir.setEditable(false);
        w_sumvir.setPreferredSize(new java.awt.Dimension(100, 16));

        // p1 holds the sum label, the sum field and the status line; JPanel's default FlowLayout
        // shows them in the order they are added.
        JPanel p1 = new JPanel();
        p1.add(l_sumvir , BorderLayout.NORTH);
        p1.add(w_sumvir,BorderLayout.NORTH);
        p1.add(poruka, BorderLayout.CENTER);

        // Button row; the buttons appear in the order they are added.
        JPanel p = new JPanel();
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_disk, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);

        p.add(JB_dsve, BorderLayout.CENTER);
        p.add(JB_ssve, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_rekap, BorderLayout.CENTER);

        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_exit, BorderLayout.CENTER);

        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Stacks the table, the sum panel and the button row vertically.
        BoxLayout pgBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(pgBox);
        contentPane.add(jsp);
        contentPane.add(p1);
        contentPane.add(p);
        
        Fun.center( this );

    }
    
    /**
     * Checkbox editor for column 0 that persists each click right away and keeps the running sum
     * in step. It keeps its own listener list because JCheckBox does not provide one for cell
     * editors.
     */
    class Cell_0_Editor extends    JCheckBox implements TableCellEditor {

  	  protected EventListenerList listenerList = new EventListenerList();
  	  protected ChangeEvent       changeEvent  = new ChangeEvent(this);

  	  public Cell_0_Editor() {
  	    super();
  	    addActionListener(new ActionListener(){
  	      public void actionPerformed(ActionEvent event ){
  	    	  boolean st = isSelected();
              // getEditingRow still gives the clicked row here because editing has not stopped
              // yet.
              Long br = (Long)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(9));
  	    	  // Must run before fireEditingStopped: stopping the edit makes JTable remove the
  	    	  // editor and reset the editing row to -1, and oznaci_daliprt reads that row to find
  	    	  // the amount.
  	    	  oznaci_daliprt(br,st);
  	          // Tells JTable to read getCellEditorValue and store it in the model, so the cell
  	          // shows the new state without a reload.
  	          fireEditingStopped();
  	      }
  	    });
  	  }

  	  public void addCellEditorListener(CellEditorListener listener) {
  	    listenerList.add(CellEditorListener.class, listener);
  	  }

  	  public void removeCellEditorListener(CellEditorListener listener) {
  	    listenerList.remove(CellEditorListener.class, listener);
  	  }

  	  /**
  	   * getListenerList returns pairs of class and listener, so a match at i means the listener is
  	   * at i + 1.
  	   */
  	  protected void fireEditingStopped() {
  	    Object[] listeners = listenerList.getListenerList();
  	    for (int i = 0; i < listeners.length; i ++) {
  	      if (listeners[i] == CellEditorListener.class) {
  	        ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
  	      }
  	    }
  	  }

  	  protected void fireEditingCanceled() {
  	    Object[] listeners = listenerList.getListenerList();
  	    for (int i = 0; i < listeners.length; i ++) {
  	      if (listeners[i] == CellEditorListener.class) {
  	        ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
  	      }
  	    }
  	  }

  	  public void cancelCellEditing() {
  	    fireEditingCanceled();
  	  }

  	  public boolean stopCellEditing() {
  	    fireEditingStopped();
  	    return true;
  	  }

  	  /**
  	   * Always editable, so a single click starts editing and reaches the action listener above.
  	   */
  	  public boolean isCellEditable(EventObject event) {
  	    return true;
  	  }

  	  public boolean shouldSelectCell(EventObject event) {
  	    return true;
  	  }

  	  /**
  	   * Becomes the model value of the cell when editing stops.
  	   */
  	  public Object getCellEditorValue() {
  	    return new Boolean( isSelected() );
  	  }

  	  /**
  	   * Sets the checkbox from the cell's value; a non-Boolean value throws, which is printed, and
  	   * the box keeps its previous state.
  	   */
  	  public Component getTableCellEditorComponent (
  	          JTable   table, 
  	          Object   value, 
  	          boolean  isSelected,
  	          int      rowIndex, 
  	          int      vColIndex
  	         ) {
  	    try {
         setSelected(((Boolean)value).booleanValue());
  	    }
  	    catch (Exception e) {
  	      System.out.println(e.getMessage());
  	    }
  	    return this;
  	  }
  	}
     
    /**
     * Paints column 0 as a checkbox. Its background is always pozadina, while the foreground still
     * follows selection.
     */
    class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

      protected Border m_noFocusBorder;

      public CheckCellRenderer() {
    	super();
        m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        setOpaque(true);
        setBorder(m_noFocusBorder);
      }

      public Component getTableCellRendererComponent(JTable table, Object value,
       boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof Boolean) {
          Boolean b = (Boolean)value;
          setSelected(b.booleanValue());
        }
        // The selection-based background set here is replaced two lines below by pozadina.
        setBackground(isSelected && !hasFocus ?
        table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected && !hasFocus ?
        table.getSelectionForeground() : table.getForeground());
        super.setBackground(pozadina);
        
        setFont(table.getFont());
        // Shows the look-and-feel focus border only on the focused cell; other cells get the fixed
        // empty border.
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
         : m_noFocusBorder);

        return this;
      }
    }
    
    /**
     * Default text renderer whose background is pozadina for unselected cells and the
     * look-and-feel selection colour for selected ones.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {
      public ColorCellRenderer() {
      	super(); 
        }
      public Component getTableCellRendererComponent(
	     JTable table, 
	     Object value, 
	     boolean isSelected, 
	     boolean hasFocus, 
	     int row, 
	     int column) {
         // The selection colour is read before the super call, which is then overridden by
         // pozadina.
         Color oldColor = DefaultLookup.getColor( this, ui, "Table.selectionBackground");    
         Component pt = super.getTableCellRendererComponent(
	       table,value, isSelected, hasFocus, row, column);
          // pozadina is applied to every cell first, and replaced by the selection colour on
          // selected rows.
          super.setBackground(pozadina);
          if ( isSelected )
             super.setBackground(oldColor);

         return pt;
         }
       }
    
    /**
     * Date renderer with the same pozadina and selection colour rule as ColorCellRenderer.
     */
    class ColorDateRenderer extends DateRenderer {
      public ColorDateRenderer() {
   	    super(); 
       }
      public Component getTableCellRendererComponent(
        JTable table, 
        Object value, 
        boolean isSelected, 
        boolean hasFocus, 
        int row, 
        int column
      ) {
        Color oldColor = DefaultLookup.getColor( this, ui, "Table.selectionBackground");            
        Component pt = super.getTableCellRendererComponent(
	          table, value, isSelected, hasFocus, row, column);	        
            super.setBackground(pozadina);
            if ( isSelected )
                  super.setBackground(oldColor);

            return pt;
          }
       }
    /**
     * Decimal renderer with the same pozadina and selection colour rule. The table builds it with
     * the kune format.
     */
    class ColorDecimalRenderer extends DecimalRenderer {
         public ColorDecimalRenderer(String pattern) {
  			super(pattern);
  		}
         public ColorDecimalRenderer(DecimalFormat formatter) {
  			super(formatter);
  		}
         
 	    public Component getTableCellRendererComponent(
		          JTable   table, 
		          Object   value, 
		          boolean  isSelected,
	              boolean  hasFocus,
		          int      row, 
		          int      column
	        )
	      {
            Color oldColor = DefaultLookup.getColor( this, ui, "Table.selectionBackground");            
            Component pt = super.getTableCellRendererComponent(
		          table, value, isSelected, hasFocus, row, column);	        
                super.setBackground(pozadina);
                if ( isSelected )
                      super.setBackground(oldColor);

                return pt;
              }
       }

    /**
     * Runs the list query and turns each row into a Vector in vnames column order, rebuilding
     * uvjet_trazi from the same rows. Any exception is printed and null is returned.
     */
    public Vector getFileStats() {

        try {
            // The SORT option for this program decides the order: "DVO" sorts by t3.datdvo newest
            // first, anything else by redbru descending.
            String pod = Fun.GetCheck(con,w_poduzece,"Li03p02","SORT").trim();
            String order="";
            if (pod.compareTo("DVO") == 0 )
                order = "order by t3.datdvo desc";
            else
                order = "order by t1.redbru desc";

            // Left joins keep rows without a partner or without a tufa match; the partner name
            // falls back to pm_nazpart1 when tpartner has none.
            String sql = "select  t1.* ,"+
                         "        coalesce(t2.nazpart1,t1.pm_nazpart1) as nazpart1, "+
                         "        t3.datdvo "+
                         "    from  tvirman t1 left join tpartner t2 on "+
                         "                     t1.poduzece  = t2.poduzece and "+
                         "               t1.sifpar    = t2.sifpart "+
                         "            left join tufa t3 on "+
                         "               t3.poduzece  = t1.poduzece and "+
                         "               t3.godina    = t1.godina   and "+
                         "               t3.oj        = t1.oj       and "+
                         "               t3.redbru    = t1.redbru "+
                         " where t1.poduzece = "+w_poduzece+
                         "   and t1.godina   = "+w_godina+
                         "   and t1.oj       = "+w_trgovina+
                         "   and t1.statprt = 0" ;
                   // sql_where sits between the fixed filter and the ORDER BY, so it may add
                   // conditions but not its own ordering.
                   sql = sql + sql_where + order ;


            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            Vector results = new Vector();
            Vector red;
            int daliprt = 0;
            int vrsta   = 0;
            int w_redni =0;

            // Reset on every load so the IN list matches exactly the rows now shown.
            uvjet_trazi = "( ";
            boolean prvi_prolaz = true;

            while (rs.next()) {
                red = new Vector();
                w_redni = Fun.myGetInt(rs,"redni");
                // The first key gets no leading comma; each later key is prefixed with ", ".
                if ( prvi_prolaz ) {
                   uvjet_trazi += " "+w_redni;
                   prvi_prolaz=false;
                }
                else
                   uvjet_trazi += ", "+w_redni;
                
                vrsta = rs.getInt("vrsta");
                daliprt = rs.getInt("daliprt") ;
                // A NULL daliprt counts as not ticked.
                if ( rs.wasNull() ) daliprt = 0;
                red.add( new Boolean ( ( daliprt != 0 ) ? true : false) ) ;
                red.add( new Integer(rs.getInt("redbru") ) );
                red.add(  Fun.myGetDate(rs,"datdvo") );
                red.add(  rs.getString("svrdoz") );
                red.add(  rs.getString("sifpar") );
                // vrsta 0 shows the joined-or-fallback name; any other vrsta always shows
                // pm_nazpart1.
                if (vrsta == 0)
                   red.add(  rs.getString("nazpart1") );
                else
                   red.add(  rs.getString("pm_nazpart1") );

                red.add( new Double( Fun.myGetDouble(rs,"iznos") ) );
                red.add(  rs.getString("statprt").trim() );
                // sysdat is read as text in yyyy-MM-dd form; a parse failure or a NULL leaves a
                // null cell instead of failing the whole load.
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    red.add(  datpom.parse(rs.getString("sysdat") ) ) ;
                }
                catch(Exception sqlf) {
                    red.add(  null ) ;
                }
                // Stored as Long because the delete and checkbox code cast column 9 to Long.
                red.add( new Long( rs.getLong("redni")) );
                results.add(red);
            }
            
            // Closes the IN list. It is reached only after all rows have been read.
            uvjet_trazi += ")";
            rs.close();
            stmt_read.close();


            return results;

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
        return null;

    }
    
    /**
     * Sums the amounts of ticked rows (daliprt = 1) with statprt = 0 for the poduzece, godina and
     * oj. sql_where is not applied, so ticked rows hidden by a search are counted too. Returns 0
     * on error.
     */
    public double get_suma() {
        
        double sv=0;
     
        try {
              String sql = 
                   "select  sum(coalesce(t1.iznos,0)) as suma "+
                   " from  tvirman t1 "+
                   " where t1.poduzece= "+w_poduzece+
                   "   and t1.godina  = "+w_godina+
                   "   and t1.oj      = "+w_trgovina+
                   "   and t1.statprt = 0"+  
                   "   and t1.daliprt = 1 ";
              Statement stmt_read = con.createStatement();
              ResultSet rs = stmt_read. executeQuery(sql);
              if ( rs.next()) {
                 sv  = rs.getDouble("suma");
                 // SUM gives NULL when no row matches, which becomes 0 here.
                 if ( rs.wasNull() ) sv=0;
              }
              rs.close();
              stmt_read.close();
              
           } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }

        return sv;

    	
    }

    /**
     * Removes a row from this list by negating its poduzece (e.g. 5 becomes -5), so every query
     * filtered by t1.poduzece = w_poduzece skips it while the row stays in tvirman. An SQL error
     * is only printed.
     */
    private void obrisi_virman(Long br ){
        try {
            java.sql.PreparedStatement stmt = con.prepareStatement(
                "update tvirman set  "+
                "poduzece = -poduzece "+
                " where redni = "+br);
            stmt.executeUpdate();
            stmt.close();
        } catch (java.sql.SQLException  e){
            e.printStackTrace();
        }

    }
    
    /**
     * Writes daliprt as 1 or 0 for one redni, then moves d_sumvir by that row's amount. It reads
     * the amount through getEditingRow, so it only works while the checkbox editor is active.
     * Returns false on an SQL error, before the sum changes.
     */
    private boolean oznaci_daliprt(Long br,boolean daliprt) {

  	  try {
  		   java.sql.PreparedStatement stmt = con.prepareStatement(
		          "update tvirman set  daliprt  = ? "+
		          " where redni    = "+br);
  		   if ( daliprt==true )		
  		      stmt.setInt(1,1);
  		   else
  			  stmt.setInt(1,0);
  		      // The update runs before the sum changes, so a failed update leaves the displayed
  		      // sum as it was.
  		      stmt.executeUpdate();
		   stmt.close();
		   // Sumiraj/oduzmi vrijednosti kod odabira
		   if ( daliprt==true ) 
			   d_sumvir +=(Double)jt.getValueAt
			   (jt.getEditingRow(),jt.convertColumnIndexToView(6));
		   else
			  d_sumvir -=(Double)jt.getValueAt
			  (jt.getEditingRow(),jt.convertColumnIndexToView(6));

		   // Zanemari ostatak zaokruživanja
		   if ( Math.abs(d_sumvir) < 0.001 )
		        d_sumvir=0.00;
		   w_sumvir.setValue(new Double(d_sumvir));
		
	       return true;   

  	  } catch (java.sql.SQLException  e){
  		e.printStackTrace();
  	  }
  	  
  	  return false;
  	  
  	
    }
    
    /**
     * Sets daliprt to 1 or 0 for every row whose redni is in uvjet_trazi, within the same context
     * and statprt = 0. It does not touch d_sumvir, so the callers refresh afterwards.
     */
    private boolean  oznaci_sve(boolean daliprt) {

    	  try {
    		   java.sql.PreparedStatement stmt = con.prepareStatement(
		          "update tvirman set  daliprt  = ? "+
		          " where poduzece  = "+w_poduzece+
	              "   and oj        = "+w_trgovina+
	              "   and godina    = "+w_godina+
	              "   and statprt = 0 "+
	              " and redni in "+uvjet_trazi);
    		   if ( daliprt==true )		
    		      stmt.setInt(1,1);
    		   else
    			  stmt.setInt(1,0);
    		      stmt.executeUpdate();
  		      stmt.close();
  		      
  		      return true;   
 		
 	    } catch (java.sql.SQLException  e){
 		  e.printStackTrace();
 	    }
 	  
  	    return false;
    	
    }


    /**
     * Reloads the rows into _model and installs it. Installing a model makes JTable rebuild its
     * columns, which drops widths, renderers and the editor, so all of them are set again here,
     * and the sum is re-read from the database.
     */
    public void pomrefresh(){
        Vector pom = getFileStats();
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(40);
        jt.getColumnModel().getColumn(1).setPreferredWidth(60);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(160);
        jt.getColumnModel().getColumn(4).setPreferredWidth(60);
        jt.getColumnModel().getColumn(5).setPreferredWidth(190);
        jt.getColumnModel().getColumn(6).setPreferredWidth(120);
        jt.getColumnModel().getColumn(7).setPreferredWidth(75);  
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80); 

        // renderer za header
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = jt.getColumnModel().getColumns();
        while ( columns.hasMoreElements() ){
        	((TableColumn)columns.nextElement())
            .setHeaderRenderer( h_renderer );
        }

        // create a cell renderer

        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
        
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
        
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");


        // Postavi rendere za kolone
        TableColumn namecol0 = jt.getColumnModel().getColumn(0); // Sel.
        namecol0.setCellRenderer(new CheckCellRenderer());
  
        TableColumn namecol1 = jt.getColumnModel().getColumn(1); // redbru
        namecol1.setCellRenderer(renderer_right );
       
        TableColumn namecol2 = jt.getColumnModel().getColumn(2); // DVO
        namecol2.setCellRenderer( new ColorDateRenderer() ) ;
        
        TableColumn namecol3 = jt.getColumnModel().getColumn(3); // opis
        namecol3.setCellRenderer(renderer_left);
        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4); // partner
        namecol4.setCellRenderer(renderer_right);
        
        TableColumn namecol5 = jt.getColumnModel().getColumn(5); // nazpartn
        namecol5.setCellRenderer(renderer_left );
      
        TableColumn namecol6 = jt.getColumnModel().getColumn(6); // iznos
        namecol6.setCellRenderer( new ColorDecimalRenderer(kune) );
        
        TableColumn namecol7 = jt.getColumnModel().getColumn(7); // statprt
        namecol7.setCellRenderer(renderer_right);
                
        TableColumn namecol8 = jt.getColumnModel().getColumn(8); // sysdat
        namecol8.setCellRenderer(new ColorDateRenderer());
        
        TableColumn namecol9 = jt.getColumnModel().getColumn(9); // redni
        namecol9.setCellRenderer(renderer_right);

         
        // A fresh editor is needed because the rebuilt column 0 has none.
        namecol0.setCellEditor(new Cell_0_Editor());
        
        // Postavi opet ukupno
        d_sumvir = get_suma();
        w_sumvir.setValue(new Double(d_sumvir));    	

        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert(" ") );

    }

    /**
     * Builds the frame from the command-line arguments and shows it. A failure in the constructor
     * is printed and no window appears.
     */
    public static void main(String[] args) {
        try {
            Li03p02 frm = new Li03p02(args);
            frm.setVisible(true);

            }
            catch (Exception e) {
                 e.printStackTrace() ;
                 System.out.println("Error in main");
            }
        }
}

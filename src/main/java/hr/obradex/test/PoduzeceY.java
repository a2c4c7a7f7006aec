/*
 * Lets the user pick the active company and year from the tpoduzece table and then starts Blue for
 * the chosen row. main loads the ini settings and shows a StartInfo window, then builds the frame.
 * The constructor reads paths and connection settings, sets up console logging, opens the shared
 * JDBC connection con and fills the table through getFileStats. main then makes Enter move focus
 * forward, runs the database upgrade and empties the PDF directory. Finally it compares database
 * versions to choose between an update dialog, a direct automatic start of Blue, or showing this
 * frame. The OK handler relies on the static tf that main assigns.
 */
package hr.obradex.test;

import hr.obradex.button2.buttonBlue;
import hr.obradex.update.Update001;
import hr.obradex.update.Update002;
import hr.obradex.update.autorun.Autorun;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.db.DBStructure;
import hr.obradex.util.logging.LogStdStreams;
import hr.obradex.util.logging.LoggingSimpleFormatter;
import hr.obradex.util.logging.RobustFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class PoduzeceY extends MyJFrame {
    /**
     * Assigned once, in the static block, only after the log file has been initialised.
     */
    static final Logger logger;
    /**
     * Filled from IniXml in the constructor, with "NEMA" when a key is absent; w_poduzece is
     * parsed as an int for the desktop colours, so it must stay numeric.
     */
    public String  w_prghelp="Poduzece", w_poduzece="0", helpDirectory="",
        databaseDirectory="", sNameOfPdf="", acrobatpath="",
        resourcePath="", pdfDirectory="", dbDriver="",
        dbUrl="", dbUser="", dbPassword="";
    public Connection con;
    /**
     * Row count of the last getFileStats query, taken from the result set's last row number.
     */
    public int   wbrojac=0;
    /**
     * Created near the end of the constructor; the OK handler writes to it, which is only possible
     * after construction has finished.
     */
    protected JLabel poruka ;
    static {
        // Runs before main. The property is set before any Logger is requested, so LogManager
        // reads logger.properties when it first initialises.
        System.setProperty("java.util.logging.config.file",
        "logger.properties");
        // create the application log file
        String logFileName = "BlueIISLog.log";
        // The ini file is loaded here so that the loggingStdOut option exists before logging
        // starts; a failure is only printed.
        try{ IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");
        // The flag is true only when the option string is exactly "true", compared
        // case-sensitively; 512 is passed through as given.
        LogStdStreams.initializeErrorLogging(logFileName,
        "Log File for " + System.getProperty("user.name")+", "+new java.util.Date(),
        loggingStdOut.compareTo("true") == 0,512);
        logger = Logger.getLogger("hr.obradex.maticni.Poduzece");

    }
    /**
     * The single selection frame, assigned in main; the OK handler hides tf rather than this, so
     * it depends on that assignment.
     */
    private static PoduzeceY tf;
    public  static java.net.URL url;
    static hr.obradex.test.StartInfo frm;
    /**
     * Year and name filters taken from args[5] and args[6]; an empty string means that filter is
     * not applied.
     */
    String filter_g="";
    String filter_n="";




    public PoduzeceY(final String[] args) {
        super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
        setSize(800, 600);
        Fun.center(this);
        getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
        }
        );


        // Reloads the ini file so the constructor reads current option values.
        try{ IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        helpDirectory=IniXml.opcije.get("helpDirectory", "NEMA");
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "NEMA");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "NEMA");
        acrobatpath=IniXml.opcije.get("acrobatpath", "NEMA");
        dbDriver=IniXml.opcije.get("dbDriver", "NEMA");
        dbUrl=IniXml.opcije.get("dbUrl", "NEMA");
        dbUser=IniXml.opcije.get("dbUser", "NEMA");
        dbPassword=IniXml.opcije.get("dbPassword", "NEMA");
        // A short args array throws before the assignments finish, and the exception is swallowed.
        // With six arguments filter_g is set but filter_n stays "", so getFileStats filters only
        // by year.
        try{
            filter_g=args[5];
            filter_n=args[6];
        } catch (Exception e1){}

        // Console handlers on the root logger are limited to SEVERE, while this class's logger
        // runs at FINEST, so only severe records reach the console.
        try {
            //setup logging
            Handler[] handlers = Logger.getLogger("").getHandlers();
            boolean foundConsoleHandler = false;
            for(int index = 0; index < handlers.length; index++) {
              if(handlers[index] instanceof ConsoleHandler) {
                handlers[index].setLevel(java.util.logging.Level.SEVERE);
                handlers[index].setFormatter(new LoggingSimpleFormatter());
                foundConsoleHandler = true;
              }
            }
            // A console handler is added when none exists, so severe errors still appear on the
            // console.
            if(!foundConsoleHandler) {
              System.err.println("No consoleHandler found, adding one.");
              ConsoleHandler consoleHandler = new ConsoleHandler();
              consoleHandler.setLevel(java.util.logging.Level.SEVERE);
              consoleHandler.setFormatter(new LoggingSimpleFormatter());
              Logger.getLogger("").addHandler(consoleHandler);
            }
            logger.setLevel(java.util.logging.Level.FINEST);
            logger.info("Log started");
          } catch (Exception Ep) {
              Ep.printStackTrace();
              System.err.println("Unexpected Error setting up logging\n" +
               RobustFormatter.toString(Ep));
          }





        // Loads the driver class by name, then connects. On failure an error dialog is shown and
        // con stays null for every later query.
        try {
              String databaseDriverName = dbDriver;
              System.out.println(databaseDriverName);
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null, sqle.getMessage());
        }


        // w_poduzece is still "0" at this point. This call must come before the buttons read the
        // FunColor.C_desk_* colours.
        FunColor.Init_Desktop_Color(Integer.parseInt(w_poduzece));
        // Each row vector from getFileStats holds the first four table columns, in the same order
        // as the four headers below.
        Vector stats = getFileStats();
        Vector vnames = new Vector();
        vnames.add(Fun.Convert("[ifra pod."));
        vnames.add(Fun.Convert("Godina"));
        vnames.add(Fun.Convert("Naziv poduze}a "));
        vnames.add(Fun.Convert("Status "));
        // Cells are read-only, so a double-click selects a row instead of starting an edit.
        JTable jt = new JTable(stats, vnames) {
          public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
          }
        };

        // With auto-resize off the preferred widths below are kept, 785 pixels in total, and the
        // scroll pane scrolls sideways when the window is narrower.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);

        // table setup
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(545);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        // One right-aligning renderer is shared by columns 0, 1 and 3; the name column keeps the
        // default renderer.
        TableColumn namecol = jt.getColumnModel().getColumn( 0 );
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( SwingConstants.RIGHT );
        namecol.setCellRenderer( renderer );
        TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
        namecol1.setCellRenderer( renderer );
        TableColumn namecol4 = jt.getColumnModel().getColumn( 3 );
        namecol4.setCellRenderer( renderer );

        // ok button setup
        buttonBlue JB_ok = new buttonBlue("OK", "ULAZ", "", "", "", 1, 180, 100, -10,3, FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),20,10 );
        // double click on a row selects it and acts as OK
        jt.addMouseListener(new java.awt.event.MouseAdapter() {
          // On a double-click the row under the pointer is selected and OK is clicked
          // programmatically, so both paths share one handler.
          public void mouseClicked(java.awt.event.MouseEvent e) {
            if (e.getClickCount() > 1) {
                java.awt.Point p = e.getPoint();
                int row = jt.rowAtPoint(p);
                jt.setRowSelectionInterval(row,row);
                JB_ok.doClick();
            }
          }
        });
        buttonBlue JB_help = new buttonBlue("whelp", "Pomo\u0107", "", "", "", 1, 180, 100, -10,3, FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/help.gif")),new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10 );
//      ok button click action
        JB_ok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
            // The handler builds wparm from the selected row's code, year and status, plus
            // args[1]. It sets the autoexpand flag read through GetCheck before creating Blue,
            // shows Blue and hides the selection frame. With no row selected it only shows a
            // message.
            int yk = jt.getSelectedRow();
            try {
                 if (yk>-1){
                    String wparm[]={"","","",""};
                    wparm[0]=jt.getValueAt(yk,0).toString();
                    wparm[1]=jt.getValueAt(yk,1).toString();
                    wparm[2]=jt.getValueAt(yk,3).toString();
                    // When there is no second program argument, "0" is passed.
                    try{wparm[3]=args[1];}catch(Exception ep){wparm[3]="0";}
                    hr.obradex.util.Fun.setautoexpand(Fun.Str2Int(hr.obradex.util.Fun.GetCheck(con, wparm[0], "Poduzece","AUTOEXPAND")));

                    Blue myprg = new Blue(wparm);
                    myprg.setVisible(true);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                    tf.setVisible(false);
                 }else{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
                 }
            } catch (Exception ep) {ep.printStackTrace();}
           }
        }
        );

      // Opens helpDirectory/w_prghelp.pdf through Fun.run. When helpDirectory is missing from the
      // ini file, the path becomes "NEMA/Poduzece.pdf".
      JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
                  String ppp[];
                  ppp =new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
                  try{
                    Fun.run(ppp);
                  } catch(Exception e) {
                    e.printStackTrace();
                  }
        }
      }
      );

        // Opens the connection dialog with seventeen empty parameters.
        buttonBlue b_spajanje = new buttonBlue("Spajanje", "Spajanje na Blue Merlin", "", "", "", 1, 180, 100, -10,3, FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(new FunDialog().getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10 );
        b_spajanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              Fun.MyDebug("Spajam se na Blue Merlin");
              try {
                String[] wparm={"","","","","","","","","","","","","","","","",""};
                hr.obradex.util.FunDialog.Spajanje_Dialog(null," ",wparm);
              } catch (Exception ep) {
                ep.printStackTrace();
              }
            }
          }
          );

        // The status label starts as a single space, so its row keeps some height before any
        // message is shown.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel p1=new JPanel();
        p1.add(poruka,BorderLayout.CENTER);
        JPanel p=new JPanel();
        // A JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
        // three buttons sit side by side.
        p.add(JB_ok, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        p.add(b_spajanje, BorderLayout.CENTER);
        Container contentPane = getContentPane();
        // jsp was already added at CENTER. Adding it again moves it to NORTH, leaving CENTER for
        // the message panel and SOUTH for the buttons.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
    }

    /**
     * Picks one of four queries from the filters, all sorted by status, then year descending, then
     * company. For example, filter_g "2023 " and filter_n "abc" give godina = 2023 and the bound
     * pattern "%abc%". A non-numeric year makes parseLong throw, and the method then returns null.
     */
    public Vector getFileStats() {
        try{
            String sql="";
            // the name filter is bound as a parameter, the year is inserted as a number
            String nazivPattern=null;
            if (filter_g.compareTo("")!=0 && filter_n.compareTo("")!=0){sql="select * from tpoduzece where naziv like ? and godina = "+Long.parseLong(filter_g.trim())+" order by status, godina desc, poduzece";nazivPattern="%"+filter_n+"%";}
            else if (filter_g.compareTo("")!=0){sql="select * from tpoduzece where godina = "+Long.parseLong(filter_g.trim())+" order by status, godina desc, poduzece";}
            else if (filter_n.compareTo("")!=0){sql="select * from tpoduzece where naziv like ? order by status, godina desc, poduzece";nazivPattern="%"+filter_n+"%";}
            else{sql="select * from tpoduzece order by status, godina desc, poduzece";}
            System.out.println(sql);
            // A scroll-insensitive result set is needed because the row count is found by moving
            // to the last row and back.
            PreparedStatement stmt_read = con.prepareStatement(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
            if (nazivPattern!=null){stmt_read.setString(1, nazivPattern);}
            ResultSet rs = stmt_read.executeQuery();
            // getRow on the last row gives the row count, or 0 when the query returns no rows;
            // beforeFirst rewinds for the loop.
            rs.last();
            wbrojac=rs.getRow();
            rs.beforeFirst();

            Vector results = new Vector();
            Vector  red=null;
            int i=0;
            System.out.println(wbrojac);
            // The loop stops at whichever comes first, the counted rows or the end of the result
            // set.
            for (i=0;i<wbrojac && rs.next();i++) {
                red=new Vector();
                // Columns are read by position, so the table contents depend on the first four
                // columns of tpoduzece.
                red.add(rs.getString(1));
                red.add(rs.getString(2));
                red.add(rs.getString(3));
                red.add(rs.getString(4));
                results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return null;
        }
    }

    /**
     * Returns the version from the first row of tdb, or -1 when there is no row, the value is NULL
     * or the query fails. Because -1 is never greater than the DBStructure version, main then
     * skips the update path.
     */
    public   long getVersion() {
        long version = 0;
        try{
            String sql=" select version from tdb ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()){
                version = rs.getLong(1);
                if (rs.wasNull()){
                    version=-1;
                }
            }else{
                 version = -1;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            version = -1;
            logger.throwing("Poduzece", "getVersion", e);
        }
        return version;
    }

    /**
     * Deletes every direct child whose name ends in ".pdf", case-insensitively, without descending
     * into subfolders. dltd counts delete attempts whether or not they succeed. A path that is not
     * a directory, such as "NEMA", deletes nothing.
     */
    public  static void CleanPdfDir(String dirname){
          try{
                // Create the actual file object
                File dir = new File(dirname);
                File cld = null; int dltd=0;
                if(dir.isDirectory()){
                    String[] children = dir.list();
                    for (int i=0; i<children.length; i++) {
                        if (children[i].toLowerCase().endsWith(".pdf")){
                              cld = new File(dir, children[i]);
                              cld.delete();
                              dltd++;
                        }
                    }//end for
                    System.out.println("Deleted "+dltd+" pdf's");
                }//end if
            }
            catch (RuntimeException e) { }
    }


    /**
     * Startup order matters. The ini file and look and feel come first, then the info window, then
     * the frame with its database connection. Focus keys, the upgrade and PDF cleanup follow, and
     * the version check decides what the user sees.
     */
    public static void main(final String[] args) {

        try {
            try{ IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
            try{ IniXml.setLookAndFeel();}catch(Exception ep){ep.printStackTrace();}
            try{
                try{url=Blue.class.getResource("/hr/obradex/test/splash.gif");}catch(Exception ep){url=null;}
                ImageIcon splas_image=null;
                if (url!=null){splas_image = new ImageIcon(url);}
            }catch(Exception ep){Fun.MyDebug("Exeption kod call splash !!" );}
            // StartInfo gets thirteen empty parameters and stays visible during initialisation.
            String ppp[]={"","","","","","","","","","","","",""};
            StartInfo frm = new StartInfo(ppp);
            frm.setVisible(true);
            // The default locale is set before the frame and Blue are created, so they format with
            // the hr locale.
            java.util.Locale.setDefault(new Locale("hr"));

            // Constructing the frame already connects and loads the rows; it stays hidden until a
            // later branch shows it.
            PoduzeceY.tf = new PoduzeceY(args);
            // Installs a SelectingKeyboardFocusManager that keeps the previous default traversal
            // policy.
            KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
            KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
            newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
            KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
            // The set returned by getDefaultFocusTraversalKeys cannot be modified, so it is copied
            // before Enter is added as a forward traversal key, next to Tab.
            Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
            try{
                // DBUpgrade's main runs with the same arguments before the version check; its
                // failure is reported in a dialog and startup continues.
                StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);

                }catch(Exception e1){Fun.ErrDialog(null,"greška kod poziva splash window"+e1.getLocalizedMessage());}
            // Stale PDFs are removed from pdfDirectory at every start.
            CleanPdfDir(tf.pdfDirectory);
            Fun.center(tf);
            StartInfo.setText("Inicijalizacija zavšena !");
            // A one-second pause keeps the completion message readable before the info window is
            // hidden.
            try {
                Thread.sleep(1000);
            } catch(InterruptedException ex) {
                ex.printStackTrace();
            }
            frm.setVisible(false);



            String par[]={"","","","","","","","","","","","","",""};
            par[7]="http://updates.sample-host.example/update/aaa.doc";
            par[8]="d:/update/aaa.jpg";
            par[9]="";
                Update001 ppf = null;
                    DBStructure sdb= new DBStructure();
                    // The update path runs only when the DBStructure version is lower than the
                    // database version; for example, database 12 and DBStructure 10 open the
                    // update dialog.
                    long version = tf.getVersion();
                    long newversion = sdb.getVersion();
                    Fun.MyDebug("tf-version"+version);
                    Fun.MyDebug("sdb-newversion"+newversion);
                    if ( (newversion < version) ) {	//postoji nova distribucija
                        // The evaluator is set before Spin.off, so the Update002 proxy handed to
                        // Update001 uses ListenerSpinOver.
                        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
                        try {
                            ProgressBean Fpu =  new Update002(par);
                            ppf = new Update001((ProgressBean) Spin.off(Fpu), par);
                            ppf.setParent(tf);
                            ppf.setVisible(true);
                            ppf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }
                        catch (Exception e)
                        {
                            Fun.MyDebug(" exeption-poduzece-update");
                            tf.setVisible(true);
                            tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }

                    }else{
                        try{
                            // With "AUTOM" in args[10], Blue starts directly with company args[0],
                            // year args[4], status "0", args[10], args[11] and args[1] or "0", and
                            // the selection frame is disposed.
                            if(args[10].trim().compareTo("AUTOM")==0){
                                String[] wparm={"","","","","","","","","","","","","","","","","","","",};
                                wparm[0]=args[0];  //poduzece 6 znamenkasti broj
                                wparm[1]=args[4];  //godina
                                wparm[2]="0";
                                wparm[10]=args[10];
                                wparm[11]=args[11];
                                try{wparm[3]=args[1];}catch(Exception ep){wparm[3]="0";}
                                new Blue(wparm);
                                tf.setVisible(false);
                                tf.dispose();
                            }else{
                                tf.setVisible(true);
                                tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            }
                        }catch(Exception e){
                             tf.setVisible(true);
                             tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        }

                    }
                    // Created after whichever branch ran, including the update path.
                    new Autorun();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
            Fun.ErrDialog(null, e.getMessage());
        }
    }




}

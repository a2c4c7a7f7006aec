/*
 * Shows invoice rows from table tira in a read-only Swing table, with partner names from tpartner,
 * currency codes from tvalute and payments summed from tirup, for one company over the chosen year
 * and the year before. The constructor reads the eight arguments and the configuration, opens
 * connections, loads rows through getFileStats and sets up columns, renderers, buttons and the
 * form layout. Leaving the OJ field reruns the query through pomrefresh, which rebuilds the model
 * and must then reapply every column setting. Ok reads the selected row's key, looks the invoice
 * up again and writes its fields into the Sk05p01_1 parent before closing. Shared string fields
 * (sql_where, sql_filter, w_partner) are spliced into the load query, and model column 20 drives
 * row colouring.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Sk05p01_ira extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp="Vp07p11";
	/**
	 * Filled from the configuration in the constructor, or "undef" when the key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class, URL and credentials from the configuration, used once in the constructor to
	 * open a DriverManager connection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Connection used by the Ok lookup; getFileStats reassigns it from IniXml.getConnection() on
	 * every load, so the lookup runs on whatever the last load set.
	 */
	public Connection con;
	/**
	 * Row cap for one load, copied from w_limit each time getFileStats runs, so at most 3000 rows
	 * reach the table.
	 */
	public int wbrojac = 0;
	public int w_limit = 3000;
	/**
	 * Message line under the table; created near the end of the constructor, before any button can
	 * be pressed.
	 */
	protected JLabel poruka;
	/**
	 * Raw SQL fragment appended verbatim after the OJ condition, so it must start with " and ..."
	 * to keep the query valid; the constructor loads immediately, so a value set later only takes
	 * effect on the next pomrefresh. Both close paths clear it.
	 */
	public  String sql_where= "";
	/**
	 * Second raw fragment, appended right after sql_where with the same rules.
	 */
	public  String sql_filter= "";
	/**
	 * The eight values below are copied from args[0] to args[7] in the constructor; w_poduzece and
	 * w_godina must parse as integers or the load fails.
	 */
	public  String w_poduzece  ="0" ;
	public  String w_nivo      ="0" ;
	public  String w_skladiste   ="0" ;
	public  String w_trgovina  ="0" ;
	public  String w_godina    ="0" ;
	public  String w_status    ="0" ;
	public  String w_operater    ="" ;
	/**
	 * Partner code; a nonzero number adds a sifpart condition to the load query, and 0 shows all
	 * partners.
	 */
	public  String w_partner    ="" ;
  /**
   * redbri of the first and the last row of the most recent load.
   */
  public  String w_prvi    ="" ;
  public  String w_zadnji    ="" ;
  /**
   * Self reference, so the anonymous listeners can hide and dispose this frame.
   */
  Sk05p01_ira f1;
	/**
	 * OJ input whose text is read on every load; 0 means no OJ condition.
	 */
	Torgjed_Search w_orgjed;
	/**
	 * Display-only field handed to Torgjed_Search; it accepts no input here.
	 */
	JFormattedTextField w_nazorgj;
	JTable jt; 
	/**
	 * The 26 column headers; their positions are the model indexes used by the renderers, the Ok
	 * lookup and getFileStats' row layout.
	 */
	Vector vnames;
	/**
	 * Model reused by pomrefresh; the first table built in the constructor uses its own model
	 * instead.
	 */
	DefaultTableModel _model = new DefaultTableModel();
// end var declaration

	public Sk05p01_ira (String[] args,final Sk05p01_1 parent) {
        // Requires args to hold at least eight entries and parent to be non-null, since Ok writes
        // into the parent's fields.
        super.setTitle("Izlazne fakture - EU");
        setLocation(110,100);
	      setSize(800, 600);
        f1 = this;
        w_poduzece  =args[0] ;
        w_nivo      =args[1] ;
        w_skladiste   =args[2] ;
        w_trgovina  =args[3] ;
        w_godina    =args[4] ;
        w_status    =args[5] ;
        w_operater  =args[6] ;
        w_partner  =args[7] ;

        // adding listener for closing window with X
        addWindowListener(new WindowAdapter() {
         // Closing with the window button clears sql_where, the same as the exit button.
         public void windowClosing(WindowEvent e) {
           sql_where= "";
           dispose();
         }
    } );
    	//Uzimamo "okruzenje" kako bi definirali direktorijski put za help.pdf
    	//Uzimamo direktorijski put
    	try { IniXml.IniXml(); }    
      catch (Exception ep) {  ep.printStackTrace(); }
      helpDirectory = IniXml.opcije.get("helpDirectory","undef");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
      acrobatpath = IniXml.opcije.get("acrobatpath","undef" );
      dbDriver    = IniXml.opcije.get("dbDriver","undef" );
      dbUrl       = IniXml.opcije.get("dbUrl","undef" );
      dbUser      = IniXml.opcije.get("dbUser","undef" );
      dbPassword  = IniXml.opcije.get("dbPassword","undef" );
      // con first takes the shared connection; it is replaced by the driver connection only when
      // driver loading and connecting succeed, otherwise the shared one stays.
      con = IniXml.getConnection();
      Connection drvCon = null;
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // drvCon keeps the driver connection so it can be closed once getFileStats has switched
        // con back to the shared one.
        con = drvCon = (Connection) DriverManager.getConnection(dbUrl, dbUser,dbPassword);
      }        
        catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        DecimalFormat twoPlaces = new DecimalFormat("###0");
        MaskFormatter f_naziv = null; 
	  	  try {  f_naziv = new MaskFormatter("****************************************"); }
	  	  catch (Exception e) {e.printStackTrace(); }
        w_nazorgj =  new JFormattedTextField (f_naziv);
        w_orgjed = new Torgjed_Search(w_nazorgj,w_poduzece,"10");
        // The OJ field starts from w_trgovina (args[3]), so the first load is already filtered by
        // that unit unless it is 0.
        w_orgjed.setValue(new Integer(Fun.Str2Int(w_trgovina)));   
        JLabel l_orgjed = new JLabel("OJ");
        l_orgjed.setLabelFor(w_orgjed);
        w_orgjed.setToolTipText("OJ za koju se prikazuju podaci (0 za sve)");
        w_orgjed.setColumns(8);
        w_nazorgj.setColumns(30);
        w_nazorgj.setEditable(false);
        w_nazorgj.setEnabled(false);
        // Must run after w_orgjed exists, because getFileStats reads its text to build the OJ
        // condition.
        Vector stats = getFileStats();         
        vnames = new Vector();
        // getFileStats has just set con to IniXml.getConnection(); if that differs from the driver
        // connection, nothing refers to the driver connection any more and it is closed here.
        if (drvCon != null && drvCon != con) try { drvCon.close(); } catch (Exception ce) { ce.printStackTrace(); }
        // Header order fixes each model index (noted on the right); the "\n" breaks go to the
        // MultiLineHeaderRenderer set on every column below.
        vnames.add (Fun.Convert("Godina")         );  // 0
        vnames.add (Fun.Convert ("Redni \nbroj") );     // 1
        vnames.add (Fun.Convert ("Broj \nfakture")     );    // 2
        vnames.add (Fun.Convert ("Datum \nfakture")     );    // 3
        vnames.add (Fun.Convert ("Datum \ndospje}a")     );    // 4
        vnames.add (Fun.Convert ("Partner")     );    // 5
        vnames.add (Fun.Convert ("Naziv partnera")     );    // 6
        vnames.add (Fun.Convert ("Opis")     );    // 7
        vnames.add (Fun.Convert ("Ukupni \nIznos")     );    // 8
        vnames.add (Fun.Convert ("Neoporezivi iznos")     );    // 9
        vnames.add (Fun.Convert ("Vrsta oslobo|enja")     );    // 10
        vnames.add (Fun.Convert ("Osnovica 5%")     );           // 11
        vnames.add (Fun.Convert ("Porez 5%")     );             // 12
        vnames.add (Fun.Convert ("Osnovica 10%")     );          // 13
        vnames.add (Fun.Convert ("Porez 10%")     );            // 14
        vnames.add (Fun.Convert ("Osnovica 13%")     );          // 15
        vnames.add (Fun.Convert ("Porez 13%")     );            // 16
        vnames.add (Fun.Convert ("Osnovica 25%")     );          // 17
        vnames.add (Fun.Convert ("Porez 25%")     );            // 18
        vnames.add (Fun.Convert ("Vrsta transakcije")     );    // 19
        vnames.add (Fun.Convert ("Rje{eno")     );              // 20
        vnames.add (Fun.Convert ("Pla}eni \niznos")     );      // 21
        vnames.add (Fun.Convert ("Ostaje za \nnaplatiti")     );           // 22
        vnames.add (Fun.Convert ("Deviza")     );           // 23
        vnames.add (Fun.Convert ("Devizni\niznos")     );          // 24
        vnames.add (Fun.Convert ("OJ")     );          // 25
        
        // Created jt 

        jt = new JTable(stats, vnames) {
          // Overide table field to be uneditable
          public boolean isCellEditable(int rowIndex, int mColIndex) {
            // Every cell is read-only; the table is only for choosing a row.
            return false;
          }
        };
        // Automatic resizing is off, so the preferred widths below hold; they add up to 3340
        // pixels in an 800-pixel window, which gives horizontal scrolling.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);

        // Added to content pane
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);
        Font pomfont = new Font("Dialog",Font.BOLD,15);
        JTableHeader header = jt.getTableHeader();
        header.setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        //CONFIGURE EACH COLUMN TO USE THE NEW HEADER STYLE
        for(Enumeration en = jt.getColumnModel().getColumns();
            en.hasMoreElements();) {
            TableColumn tc = (TableColumn)en.nextElement();
            tc.setHeaderRenderer(h_renderer);
        }
        // Widths per model index, repeated in pomrefresh because a new model discards them.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(60);
        jt.getColumnModel().getColumn(2).setPreferredWidth(60);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(60);
        jt.getColumnModel().getColumn(6).setPreferredWidth(200);
        jt.getColumnModel().getColumn(7).setPreferredWidth(200);
        jt.getColumnModel().getColumn(8).setPreferredWidth(150);
        jt.getColumnModel().getColumn(9).setPreferredWidth(150);
        jt.getColumnModel().getColumn(10).setPreferredWidth(200);
        jt.getColumnModel().getColumn(11).setPreferredWidth(150);
        jt.getColumnModel().getColumn(12).setPreferredWidth(150);
        jt.getColumnModel().getColumn(13).setPreferredWidth(150);
        jt.getColumnModel().getColumn(14).setPreferredWidth(150);
        jt.getColumnModel().getColumn(15).setPreferredWidth(150);
        jt.getColumnModel().getColumn(16).setPreferredWidth(150);
        jt.getColumnModel().getColumn(17).setPreferredWidth(150);
        jt.getColumnModel().getColumn(18).setPreferredWidth(150);
        jt.getColumnModel().getColumn(19).setPreferredWidth(220);
        jt.getColumnModel().getColumn(20).setPreferredWidth(70);
        jt.getColumnModel().getColumn(21).setPreferredWidth(150);
        jt.getColumnModel().getColumn(22).setPreferredWidth(150);
        jt.getColumnModel().getColumn(23).setPreferredWidth(60);
        jt.getColumnModel().getColumn(24).setPreferredWidth(150);
        jt.getColumnModel().getColumn(25).setPreferredWidth(40);
      // Row colouring comes from ColorCellRenderer; these instances differ only in text alignment
      // and are shared across columns, each call recomputing colour for its own row.
      ColorCellRenderer renderer_right = new ColorCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
      ColorCellRenderer renderer_left = new ColorCellRenderer();
      renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
      ColorCellRenderer renderer_center = new ColorCellRenderer();
      renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

      // Model columns 1 to 25 are set in order and model column 0 (year) comes last; numbers and
      // amounts align right and text aligns left.
      TableColumn namecol0 = jt.getColumnModel().getColumn(1);
        namecol0.setCellRenderer( renderer_right );
      TableColumn namecol1 = jt.getColumnModel().getColumn(2);
        namecol1.setCellRenderer( renderer_right );
      TableColumn namecol2 = jt.getColumnModel().getColumn(3);
        // Columns 3 and 4 hold Date objects from getFileStats, so they need DateRenderer to show
        // them as dd.MM.yyyy.
        namecol2.setCellRenderer ( new DateRenderer() );
      TableColumn namecol3 = jt.getColumnModel().getColumn(4);
        namecol3.setCellRenderer ( new DateRenderer() );
      TableColumn namecol4 = jt.getColumnModel().getColumn(5);
        namecol4.setCellRenderer( renderer_right );
      TableColumn namecol5 = jt.getColumnModel().getColumn(6);
        namecol5.setCellRenderer( renderer_left );
      TableColumn namecol6 = jt.getColumnModel().getColumn(7);
        namecol6.setCellRenderer( renderer_left );
      TableColumn namecol7 = jt.getColumnModel().getColumn(8);
        namecol7.setCellRenderer( renderer_right );
      TableColumn namecol8 = jt.getColumnModel().getColumn(9);
        namecol8.setCellRenderer( renderer_right );
      TableColumn namecol9 = jt.getColumnModel().getColumn(10);
        namecol9.setCellRenderer( renderer_left );
      TableColumn namecol10 = jt.getColumnModel().getColumn(11);
        namecol10.setCellRenderer( renderer_right );
      TableColumn namecol11 = jt.getColumnModel().getColumn(12);
        namecol11.setCellRenderer( renderer_right );
      TableColumn namecol12 = jt.getColumnModel().getColumn(13);
        namecol12.setCellRenderer( renderer_right );
      TableColumn namecol13 = jt.getColumnModel().getColumn(14);
        namecol13.setCellRenderer( renderer_right );
      TableColumn namecol14 = jt.getColumnModel().getColumn(15);
        namecol14.setCellRenderer( renderer_right );
      TableColumn namecol15 = jt.getColumnModel().getColumn(16);
        namecol15.setCellRenderer( renderer_right );
      TableColumn namecol16 = jt.getColumnModel().getColumn(17);
        namecol16.setCellRenderer( renderer_right );
      TableColumn namecol17 = jt.getColumnModel().getColumn(18);
        namecol17.setCellRenderer( renderer_right );
      TableColumn namecol18 = jt.getColumnModel().getColumn(19);
        namecol18.setCellRenderer( renderer_left );
      TableColumn namecol19 = jt.getColumnModel().getColumn(20);
        namecol19.setCellRenderer( renderer_left );
      TableColumn namecol20 = jt.getColumnModel().getColumn(21);
        namecol20.setCellRenderer( renderer_right );
      TableColumn namecol21 = jt.getColumnModel().getColumn(22);
        namecol21.setCellRenderer( renderer_right );
      TableColumn namecol22 = jt.getColumnModel().getColumn(23);
        namecol22.setCellRenderer( renderer_left );
      TableColumn namecol23 = jt.getColumnModel().getColumn(24);
        namecol23.setCellRenderer( renderer_right );
      TableColumn namecol24 = jt.getColumnModel().getColumn(25);
        namecol24.setCellRenderer( renderer_right );
      TableColumn namecol25 = jt.getColumnModel().getColumn(0);
        namecol25.setCellRenderer( renderer_right );

         // Select first row 
        if (stats != null && stats.size() == 1) {
            // When the load returns exactly one row it is preselected, so Ok works without
            // clicking it.
            jt.getSelectionModel().setSelectionInterval(0, 0);
        }
       // Every time focus leaves the OJ field the query reruns with its current text, even if
       // unchanged.
       w_orgjed.addFocusListener(new FocusAdapter() {
       public void focusLost(FocusEvent e) {
        // The reload is posted to the event queue, so it runs after the focus change has finished
        // and not inside the focus handler.
        SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  pomrefresh();
               }
           });
        }
       });
        l_orgjed.setDisplayedMnemonic(KeyEvent.VK_O);
        JButton JB_ok = new JButton(Fun.Convert("Ok"));
        JB_ok.setMnemonic(KeyEvent.VK_O);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
        JB_izlaz.setMnemonic(KeyEvent.VK_Z);
        JB_ok.addActionListener (new ActionListener() {
           public void actionPerformed(ActionEvent event) {
            // A view row index; -1 when nothing is selected, which leads to the prompt in the else
            // branch.
            int yk = jt.getSelectedRow();
            String par[] = {"","","","","","","","","","",""};
                    par[0]  = w_poduzece ;
                    par[1]  = w_nivo     ;
                    par[2]  = w_skladiste  ;
                    par[3]  = w_trgovina ;
                    par[4]  = w_godina   ;
                    par[5]  = w_status   ;
            try {
              if (yk>-1) {
                   par[6]  = w_operater ;
                    try {   
                    // Looks the invoice up again by company, OJ (column 25), year (column 0) and
                    // sequence number (column 1). For example, a row showing OJ 3 and redbri 15
                    // binds 3 and 15 to the second and fourth placeholders.
                    String sql = "  select     brrac   ,"+
                    "  prostor ,"+
                    "  napl_ur ,"+
                    "  datfak   ,"+
                    "  redbri   ,"+
                    "  godina   ,"+
                    "  oj       "+
                    "  from tira     "+
                          "     where poduzece  = ? and "+
                          "  oj        = ? and "+
                          "  godina    = ? and "+
                          "  redbri    = ?";
                           Fun.MyDebug("ira="+sql);
                    PreparedStatement stmt_read = con.prepareStatement(sql); 
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    // convertColumnIndexToView keeps the key correct even if the user has dragged
                    // columns into a different order.
                    stmt_read.setInt(2, Integer.parseInt(jt.getValueAt(yk,jt.convertColumnIndexToView(25)).toString().trim()));
                    stmt_read.setInt(3, Integer.parseInt(jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim()));
                    stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString().trim()));
                    ResultSet rs = stmt_read.executeQuery();
                    // If no row matches, the parent is left as it was, but the message is still
                    // set and the window still closes.
                    if (rs.next()) {
                         parent.w_brrac.setValue(new Integer(Fun.myGetInt(rs,"brrac")));  
                         parent.w_prostor.setValue(new String (Fun.myGetString(rs,"prostor")));
                         parent.w_napl_ur.setValue(new Integer(Fun.myGetInt(rs,"napl_ur")));
                         SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                          // datfak is parsed as yyyy-MM-dd; a parse failure jumps to the catch
                          // below, leaving the window open with the parent's earlier fields
                          // already overwritten.
                          parent.w_datfak.setDate(datpom.parse(rs.getString("datfak")) );
                          // These three values identify the chosen invoice in the parent for its
                          // later work.
                          parent.ira_redbr = (Fun.myGetInt(rs,"redbri"));  
                          parent.ira_godina = (Fun.myGetInt(rs,"godina"));  
                          parent.ira_oj = (Fun.myGetInt(rs,"oj"));  
                     }   
                     rs.close();
                     stmt_read.close();
                   // Sets the parent's message label, then hides and disposes this frame so
                   // control returns to the parent.
                   parent.poruka.setText("prihvatiooooo");                 
                            f1.setVisible(false);
                            f1.dispose();
                    } 
                    catch (Exception sqle){
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                    }
              }
           else {
                // Without a selection the window stays open and shows a red prompt.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj izlaznu fakturu za prihvat"));
           }
         }
         catch (Exception ep) {
          ep.printStackTrace();
         }
        }
        });
        JB_help.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            String ppp[] ={""};
            // The path is built fresh on each click from the configured help directory.
            ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
            try { Fun.run(ppp); }   
            catch (Exception e) {e.printStackTrace();
            }
         }
        });
        JB_izlaz.addActionListener (new ActionListener() {
           public void actionPerformed(ActionEvent event) {
           try {
              // Clears the extra filter before disposing, as the window-closing handler does.
              sql_where= "";
              dispose();
           }
           catch (Exception e) { 
           }
        }
        });
        // The label holds a single space so it keeps its height while empty.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));       
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        JPanel p = new JPanel();
        p.add(JB_ok, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        p.add(JB_izlaz, BorderLayout.CENTER);
        JPanel p3 = new JPanel();
        BorderLayout border = new BorderLayout();
        p3.setLayout(border);
        p3.add(p, BorderLayout.NORTH);
        JPanel textControlsPane = new JPanel();
        // Each string ties one named component's edge to the form or to another component; the
        // names must match the keys passed to add below, or the component is not placed.
        String[] constraints = {"l_orgjed.left=form.left+20","l_orgjed.top=form.top+20", 
                                "w_orgjed.vcenter=l_orgjed.vcenter", "w_orgjed.left=l_orgjed.right+8",
                                "w_nazorgj.vcenter=l_orgjed.vcenter","w_nazorgj.left=w_orgjed.right+20",
                                "w_nazorgj.right=form.right-20",
                                "jsp.left=form.left","jsp.right=form.right","jsp.top=l_orgjed.bottom+12",
                                "jsp.bottom=form.bottom-100",   
                                "p1.left=form.left","p1.right=form.right","p1.top=jsp.bottom+3",
                                "p.left=form.left","p.right=form.right","p.top=p1.bottom+3",
                                "p3.left=form.left","p3.right=form.right","p3.top=p.bottom"
                               };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add("l_orgjed", l_orgjed);
        textControlsPane.add("w_orgjed", w_orgjed);
        textControlsPane.add("w_nazorgj", w_nazorgj);
        textControlsPane.add("jsp",jsp);
        textControlsPane.add("p1", p1);
        textControlsPane.add("p", p);
        textControlsPane.add("p3", p3);
        // Replaces the frame's content pane, so jsp ends up in this form panel together with the
        // OJ fields and buttons.
        setContentPane(textControlsPane);
  }
    /**
     * Colours every cell by its row's resolved flag (model column 20): "DA" gives light green, any
     * other value light red, and a selected row a third colour on top.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {
        public ColorCellRenderer()  {
           super();
          }
          public Component getTableCellRendererComponent( JTable table,  Object value, boolean isSelected,  boolean hasFocus, int row, int column ) {

          // The superclass call comes first so text and default colours are set; the background
          // chosen afterwards then wins for this cell.
          Component pt = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
        //RJESENA faktura zelena, NERJESENA crvena
        String rj = table.getValueAt( row, table.convertColumnIndexToView(20) ).toString();
        if (rj.compareTo("DA") == 0) {
            super.setBackground(new Color( 224, 240, 224 ));
        } 
         else {
            super.setBackground(new Color( 240, 224, 224 ));
        } 
          if( isSelected ) 
            super.setBackground(new Color(221, 255, 242));

       return pt;
    }
    } //class ColorCellRenderer
   /**
    * Formats dates as dd.MM.yyyy while keeping ColorCellRenderer's row colouring; the superclass
    * rendering call passes each value to setValue.
    */
   class DateRenderer extends ColorCellRenderer {
         DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }
      public void setValue(Object value){
           if (formatter==null){
              formatter = DateFormat.getDateInstance();
              setHorizontalAlignment( SwingConstants.RIGHT );
           }
        // A null cell shows empty; other values must be Date, which getFileStats guarantees by
        // substituting the current date when parsing fails.
        setText((value ==null)?"":formatter.format(value));
           setHorizontalAlignment( SwingConstants.RIGHT );

      }
  }
  /**
   * Runs the load query and returns one 26-element Vector per row, in the same order as vnames, or
   * null on any error.
   */
  public Vector getFileStats(){
   String w_part_filter = "";
   try {
      // A nonzero partner adds its code to the SQL text; a non-numeric value is reported and the
      // query runs without a partner condition.
      if (Integer.parseInt(w_partner.trim()) != 0) w_part_filter="  and t1.sifpart = "+w_partner.trim();
   } 
   catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error partner");
   }
   // con is switched to the shared connection here, which is also the connection the Ok lookup
   // later uses.
   con = IniXml.getConnection();
    try{   
    // Five placeholders: company and year for the payment subquery, then company, year and year
    // minus one for the main filter. With w_godina Y, invoices from Y and Y-1 are listed, while
    // payments are always summed from tirup rows of year Y that match the invoice's oj and redbri.
    String sql =  "select"+
    "                      t1.poduzece  ,"+
    "       t1.godina    ,"+
    "       t1.oj        ,"+
    "       t1.redbri    ,"+
    "       t1.brofak    ,"+
    "       t1.datfak    ,"+
    "       t1.datdvo    ,"+
    "       t1.sifpart   ,"+
    "       t1.iznos     ,"+
    "       t1.neoporez  ,"+
    "       t1.neostalo  ,"+
    "       t1.rjeseno   ,"+
    "       t1.opisfak   ,"+
    "       t1.t10osnov  ,"+
    "       t1.t10porez  ,"+
    "       t1.t13osnov  ,"+
    "       t1.t13porez  ,"+
    "       t2.nazpart1  ,( select sum(coalesce(placeno,0)) from tirup t3 where"+
    "\t\t  t3.poduzece = ? and "+
    "\t\t  t3.godina  =  ? and "+
    "\t\t  t3.oj      = t1.oj and "+
    "\t\t  t3.redbri  = t1.redbri   "+
    "\t\t) as placeno   , "+
    "\t\t  t4.kratval   , "+
    "\t\t  t1.iznosd    , "+
    "\t\t  t1.t25osnov  , "+
    "\t\t  t1.t25porez  , "+
    "\t\t  t1.t5osnov   , "+
    "\t\t  t1.t5porez   , "+
    "\t\t  t1.sifosl    , "+
    "\t\t  t1.siftran     "+
    "  from tira     t1 "+
    "  left join tpartner t2 on "+
    "            t2.poduzece=t1.poduzece "+
    "        and t2.sifpart=t1.sifpart "+
    "  left join tvalute t4 on "+
    "            t4.poduzece=t1.poduzece "+
    "        and t4.sifval=t1.dev "+
    " where t1.poduzece   = ?   and "+  
    "  t1.godina   in ( ? , ? )";
    // OJ from the input field is appended as a number; 0 leaves all units in.
    if (Fun.Str2Int(w_orgjed.getText()) != 0)
    sql+= "   and   t1.oj       = "+Fun.Str2Int(w_orgjed.getText());
    sql+= sql_where; 
    sql+= sql_filter;
    sql+= w_part_filter;
    // Sorted by company, year newest first, sequence number descending, then OJ.
    sql+= " order by 1,2 desc,4 desc,3";
    int poduzeceBr = Integer.parseInt(w_poduzece.trim());
    // w_godina is parsed without trimming, so stray spaces make the load fail and return null.
    int godinaBr = Integer.parseInt(w_godina);
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setInt(1, poduzeceBr);
    stmt_read.setInt(2, godinaBr);
    stmt_read.setInt(3, poduzeceBr);
    stmt_read.setInt(4, godinaBr);
    stmt_read.setInt(5, godinaBr - 1);
    ResultSet rs = stmt_read.executeQuery();
    Vector results = new Vector();
    Vector red = null;
    //limit broja zapisa
    wbrojac=w_limit;
    int i=0;
    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
   // The cap is tested before rs.next(), so no row past the limit is fetched.
   for (i=0;i<wbrojac && rs.next();i++)
       {
         if (i==0) w_prvi=rs.getString("redbri");
         w_zadnji=rs.getString("redbri");
         red=new Vector();
          red.add(rs.getString("godina"));
          red.add(rs.getString("redbri"));
         red.add(rs.getString("brofak"));
         try {
             // An unreadable invoice or due date is shown as the current date rather than leaving
             // a gap that would shift the later columns.
             red.add(datpom.parse(rs.getString("datfak")));
          } 
             catch(Exception sqlf) {
              red.add( new Date());
          }
         try {
             red.add(datpom.parse(rs.getString("datdvo")));
          } 
             catch(Exception sqlf) {
              red.add( new Date());
          }
         red.add(rs.getString("sifpart"));
         red.add(rs.getString("nazpart1"));
         red.add(rs.getString("opisfak"));
         double iznos = Fun.myGetDouble(rs,"iznos");
         double placeno = Fun.myGetDouble(rs,"placeno");
         red.add(Fun.FormatDouble(iznos,"###,###,##0.00"));
         // The non-taxable column shows neoporez and neostalo added together.
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"neoporez")+Fun.myGetDouble(rs,"neostalo"),"###,###,##0.00"));
         int sifosl = Fun.myGetInt(rs,"sifosl");
         red.add(Oslobodjenje_Combo.naziv(sifosl));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t5osnov"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t5porez"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t10osnov"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t10porez"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t13osnov"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t13porez"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t25osnov"),"###,###,##0.00"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t25porez"),"###,###,##0.00"));
         int siftran = Fun.myGetInt(rs,"siftran");
         red.add(Transakcija_Combo.naziv(siftran));
         red.add(rijeseno(rs.getString("rjeseno")));
         red.add(Fun.FormatDouble(placeno,"###,###,##0.00"));
         // Amount still to collect is iznos minus placeno; for example iznos 1250 and placeno 1000
         // show 250.
         red.add(Fun.FormatDouble(iznos-placeno,"###,###,##0.00"));
         red.add(rs.getString("kratval"));
         red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"iznosd"),"###,###,##0.00"));
         // OJ is stored as an Integer; the Ok lookup parses its string form back into the query
         // key.
         red.add(new Integer (""+Fun.myGetInt(rs,"oj")));
          results.add(red);
       }
    rs.close();
    stmt_read.close();
    return results;
  }
  catch (Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // Callers pass a null result into the table model, where it shows as no rows.
    return null;
  }
  }
   /**
    * Turns the numeric rjeseno flag into text: 7 or less gives "NE" and 8 or more "DA"; null or
    * non-numeric text throws inside the try and gives "??".
    */
   private String rijeseno(String param) {
    try{
        int ppp = Integer.parseInt(param.trim());
        if (ppp <= 7) return "NE";
      return "DA";
        }
    catch (Exception e) { 
        return"??"; 
    }
  }
  /**
   * Reloads the rows with the current OJ, partner and extra filters and rebuilds the table's
   * presentation.
   */
  public void pomrefresh() {
        String par[] = {"","","","","","",""};
        par[0]  = w_poduzece ;
        par[1]  = w_nivo     ;
        par[2]  = w_skladiste  ;
        par[3]  = w_trgovina ;
        par[4]  = w_godina   ;
        par[5]  = w_status   ;
        par[6]  = w_operater ;
     Vector pom = getFileStats();         
     _model.setDataVector(pom, vnames); 
     // setModel makes the table recreate its columns from the model, which drops the header
     // renderers, widths and cell renderers, so all of them are applied again below.
     jt.setModel(_model); 
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        //CONFIGURE EACH COLUMN TO USE THE NEW HEADER STYLE
       for(Enumeration en = jt.getColumnModel().getColumns();en.hasMoreElements();) {
            TableColumn tc = (TableColumn)en.nextElement();
            tc.setHeaderRenderer(h_renderer);
        }
       jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(60);
        jt.getColumnModel().getColumn(2).setPreferredWidth(60);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(60);
        jt.getColumnModel().getColumn(6).setPreferredWidth(200);
        jt.getColumnModel().getColumn(7).setPreferredWidth(200);
        jt.getColumnModel().getColumn(8).setPreferredWidth(150);
        jt.getColumnModel().getColumn(9).setPreferredWidth(150);
        jt.getColumnModel().getColumn(10).setPreferredWidth(200);
        jt.getColumnModel().getColumn(11).setPreferredWidth(150);
        jt.getColumnModel().getColumn(12).setPreferredWidth(150);
        jt.getColumnModel().getColumn(13).setPreferredWidth(150);
        jt.getColumnModel().getColumn(14).setPreferredWidth(150);
        jt.getColumnModel().getColumn(15).setPreferredWidth(150);
        jt.getColumnModel().getColumn(16).setPreferredWidth(150);
        jt.getColumnModel().getColumn(17).setPreferredWidth(150);
        jt.getColumnModel().getColumn(18).setPreferredWidth(150);
        jt.getColumnModel().getColumn(19).setPreferredWidth(220);
        jt.getColumnModel().getColumn(20).setPreferredWidth(70);
        jt.getColumnModel().getColumn(21).setPreferredWidth(150);
        jt.getColumnModel().getColumn(22).setPreferredWidth(150);
        jt.getColumnModel().getColumn(23).setPreferredWidth(60);
        jt.getColumnModel().getColumn(24).setPreferredWidth(150);
        jt.getColumnModel().getColumn(25).setPreferredWidth(40);
      ColorCellRenderer renderer_right = new ColorCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
      ColorCellRenderer renderer_left = new ColorCellRenderer();
      renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
      ColorCellRenderer renderer_center = new ColorCellRenderer();
      renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

      TableColumn namecol0 = jt.getColumnModel().getColumn(1);
        namecol0.setCellRenderer( renderer_right );
      TableColumn namecol1 = jt.getColumnModel().getColumn(2);
        namecol1.setCellRenderer( renderer_right );
      TableColumn namecol2 = jt.getColumnModel().getColumn(3);
        namecol2.setCellRenderer ( new DateRenderer() );
      TableColumn namecol3 = jt.getColumnModel().getColumn(4);
        namecol3.setCellRenderer ( new DateRenderer() );
      TableColumn namecol4 = jt.getColumnModel().getColumn(5);
        namecol4.setCellRenderer( renderer_right );
      TableColumn namecol5 = jt.getColumnModel().getColumn(6);
        namecol5.setCellRenderer( renderer_left );
      TableColumn namecol6 = jt.getColumnModel().getColumn(7);
        namecol6.setCellRenderer( renderer_left );
      TableColumn namecol7 = jt.getColumnModel().getColumn(8);
        namecol7.setCellRenderer( renderer_right );
      TableColumn namecol8 = jt.getColumnModel().getColumn(9);
        namecol8.setCellRenderer( renderer_right );
      TableColumn namecol9 = jt.getColumnModel().getColumn(10);
        namecol9.setCellRenderer( renderer_left );
      TableColumn namecol10 = jt.getColumnModel().getColumn(11);
        namecol10.setCellRenderer( renderer_right );
      TableColumn namecol11 = jt.getColumnModel().getColumn(12);
        namecol11.setCellRenderer( renderer_right );
      TableColumn namecol12 = jt.getColumnModel().getColumn(13);
        namecol12.setCellRenderer( renderer_right );
      TableColumn namecol13 = jt.getColumnModel().getColumn(14);
        namecol13.setCellRenderer( renderer_right );
      TableColumn namecol14 = jt.getColumnModel().getColumn(15);
        namecol14.setCellRenderer( renderer_right );
      TableColumn namecol15 = jt.getColumnModel().getColumn(16);
        namecol15.setCellRenderer( renderer_right );
      TableColumn namecol16 = jt.getColumnModel().getColumn(17);
        namecol16.setCellRenderer( renderer_right );
      TableColumn namecol17 = jt.getColumnModel().getColumn(18);
        namecol17.setCellRenderer( renderer_right );
      TableColumn namecol18 = jt.getColumnModel().getColumn(19);
        namecol18.setCellRenderer( renderer_left );
      TableColumn namecol19 = jt.getColumnModel().getColumn(20);
        namecol19.setCellRenderer( renderer_left );
      TableColumn namecol20 = jt.getColumnModel().getColumn(21);
        namecol20.setCellRenderer( renderer_right );
      TableColumn namecol21 = jt.getColumnModel().getColumn(22);
        namecol21.setCellRenderer( renderer_right );
      TableColumn namecol22 = jt.getColumnModel().getColumn(23);
        namecol22.setCellRenderer( renderer_left );
      TableColumn namecol23 = jt.getColumnModel().getColumn(24);
        namecol23.setCellRenderer( renderer_right );
      TableColumn namecol24 = jt.getColumnModel().getColumn(25);
        namecol24.setCellRenderer( renderer_right );
      TableColumn namecol25 = jt.getColumnModel().getColumn(0);
        namecol25.setCellRenderer( renderer_right );

         // Select first row 
        if (pom != null && pom.size() == 1) {
            // As in the constructor, a single result row is preselected so Ok can be pressed
            // directly.
            jt.getSelectionModel().setSelectionInterval(0, 0);
        }
    }     


// end main program code
	public static void main(String []args ,Sk05p01_1 parent){
		// The two-parameter signature is not a JVM entry point; callers invoke it with the
		// argument array and the parent form that receives the chosen invoice.
		try {
         Sk05p01_ira tf = new Sk05p01_ira(args,parent);
         tf.setVisible(true);
   } // end try
   catch (Exception e) { e.printStackTrace();
	     System.out.println("Error in main");
   }
	}  //main
} //class Sk05p01_ira

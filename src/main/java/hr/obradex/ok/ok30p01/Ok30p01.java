/*
 * Shows the documents stored in table tizda_ok for one company and year, taken from the launch
 * arguments, with each document's account name from tkis and its giro and cash sums from
 * tizdas_ok. The constructor loads settings through IniXml, opens one JDBC connection kept in con
 * for the life of the window, fills the JTable from getFileStats and wires the buttons. The
 * buttons change sql_where and call pomrefresh to reload a page, check a document with citaj_glavu
 * before editing it, or pass the selected row's keys on to the entry and print programs. The two
 * nested renderers tint every cell from the row's control value in column 8.
 */
package hr.obradex.ok.ok30p01;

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
import java.text.DecimalFormat;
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

public class Ok30p01 extends MyJFrame {
 
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf", for
   * example "<helpDirectory>/Ok30p01.pdf".
   */
  public String w_prghelp   = "Ok30p01";
  public String helpDirectory     = ""; 
  public String databaseDirectory = ""; 
  public String sNameOfPdf     = "";  
  public String acrobatpath     = "";  
  public String pdfDirectory = ""; 
  /**
   * Filled from IniXml in the constructor and used only there to load the driver and open con.
   */
  public String dbDriver   = "";
	public String dbUrl   = "";
	public String dbUser   = "";
	public String dbPassword = "";
	public String dateFormat   = "";
  /**
   * Opened in the constructor, shared by getFileStats and citaj_glavu, and closed by the
   * window-closing listener; if opening fails it stays null, and getFileStats then returns null.
   */
  public Connection con;

  /**
   * Row cap for one page; getFileStats sets it to 1000 on every call before reading.
   */
  public int wbrojac = 0;
  /**
   * Status line; it is created near the end of the constructor, and the listeners only touch it
   * when a button fires, after it is assigned.
   */
  protected JLabel poruka;
  /**
   * Raw SQL fragments appended after the two bound parameters in getFileStats; nazad sets
   * sql_where to a brodok limit and pocetak resets it to blanks.
   */
  public String sql_where= "";
  public String sql_filter= "";

// globalne varijable
//Dnevnik
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "";
  public String w_prvi       = "";
  public String w_zadnji     = "";

  /**
   * Self reference so the anonymous listeners can hand this frame to Ok30p01_1.main.
   */
  Ok30p01 f1;
  
  JTable jt;
  /**
   * Column names reused by pomrefresh; _model becomes jt's model on the first refresh.
   */
  Vector   vnames;
  DefaultTableModel  _model = new DefaultTableModel ();

//----------------------------------------------------------------------------------------- 
  public Ok30p01 (String [] args) {
	// Needs at least seven arguments; fewer make the args reads below throw, and main only prints
	// the exception.
	super.setTitle("Prikaz dnevnog prometa");
    setLocation(110,100);
    setSize(800,560);
    
    f1 = this;
    
// zaglavlje dnevnog prometa
//----------------------------
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Any failure here, including a null con, is ignored so that closing the window never
        // throws.
        try { con.close(); } catch (Exception e1) { }
      }
    });

    // IniXml.IniXml() must run before IniXml.opcije is read below; a failure is only printed.
    try  { IniXml.IniXml();    }
    catch (Exception ep) {   ep.printStackTrace();   }

    helpDirectory  =IniXml.opcije.get("helpDirectory", "N/A");   
	databaseDirectory  =IniXml.opcije.get("databaseDirectory", "N/A");   
	pdfDirectory  =IniXml.opcije.get("pdfDirectory", "N/A");    
	acrobatpath   =IniXml.opcije.get("acrobatpath", "N/A");    



	dbDriver   =IniXml.opcije.get("dbDriver", "N/A");   
	dbUrl   =IniXml.opcije.get("dbUrl", "N/A");   
	dbUser   =IniXml.opcije.get("dbUser", "N/A");   
	dbPassword  =IniXml.opcije.get("dbPassword", "N/A");    

	dateFormat   =IniXml.opcije.get("dateFormat","dd/MM/yyyy");   

    try {
      String  databaseDriverName = dbDriver;
      // Loading the driver class registers it with DriverManager before getConnection; any failure
      // is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

//TABLEVIEW  --------------------------------------------------------------------------------------  
    Vector stats  = getFileStats();
   
// JTable header
    vnames = new Vector();
    // Nine headers; their order matches the nine values getFileStats adds per row, and model
    // indexes 0 to 8 are used for the widths and renderers.
    vnames.add(Fun.Convert("Red.br."));
    vnames.add(Fun.Convert("Veza"));
    vnames.add(Fun.Convert("Broj dok."));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Knjigovodstvena isprava"));
    vnames.add(Fun.Convert("\u017diro ra\u010dun"));
    vnames.add(Fun.Convert("Gotovina"));
    vnames.add(Fun.Convert("Ukupno"));
    vnames.add(Fun.Convert("Kontrola"));
   
// create JTable
    jt   = new JTable(stats, vnames);

    // With automatic resizing off the preferred widths stay as set and the scroll pane scrolls
    // sideways when needed.
    jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
   
     // font za table naslove
    Font pomfont = new Font("Dialog", Font.BOLD, 15); 
    jt.getTableHeader().setFont(pomfont);

    
// header renderer prelazak u novi red
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the same multi-line header renderer so the longer headers can wrap.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

// JTable prilagodi sirine

    jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
    // The nine widths sum to 70+70+80+75+200+4*90 = 855 pixels, wider than the 800-pixel frame, so
    // a horizontal scrollbar appears.
    jt.getColumnModel().getColumn(1).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(3).setPreferredWidth( 75);
    jt.getColumnModel().getColumn(4).setPreferredWidth(200);
    jt.getColumnModel().getColumn(5).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(6).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(7).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(8).setPreferredWidth( 90);

// renderers - alignment
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    // One instance serves columns 5 to 8; column 7 holds a String, which its setValue shows
    // through toString.
    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

// renderers assignments
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    // Column 3 holds the java.sql.Date read from datdok, so it needs the date renderer rather than
    // plain text.
    namecol3.setCellRenderer(new DateRenderer());

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(decimal_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(decimal_right);

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(decimal_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(decimal_right);

//BUTTONS  ----------------------------------------------------------------------------------
    JButton JB_unos = new JButton("Unos");
    // The mnemonics give Alt keyboard shortcuts for entry, edit and help.
    JB_unos.setMnemonic(KeyEvent.VK_N);  

    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);  

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);  

    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));

//LISTENERS ACTION  --------------------------------------------------------------------------- 
//	unos
    JB_unos.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // For a new document par[7] is "0" and par[8] is empty, where the edit button passes the
          // selected brodok and veza.
          String [] par = {"","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok30p01_1";

          try {
			par[6] = w_operater;
			par[7] = "0";
			par[8] = "";

		    // Receives this frame as f1 so the entry window can work with it; afterwards the
		    // message and selection are cleared.
		    Ok30p01_1.main(par,f1);
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
            jt.clearSelection();
          } catch (Exception ep) { ep.printStackTrace(); }
        }
    } );
//	ispravak
    JB_ispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // -1 when no row is selected, which leads to the "select a document" message below.
          int yk = jt.getSelectedRow();
          String [] par = {"","","","","","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok30p01_2";
          try {
            if (yk > -1) {
			 par[6] = w_operater;
			 // convertColumnIndexToView maps model columns 0 and 1 to their view positions, so
			 // brodok and veza are read correctly even if the user drags columns around.
			 par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
			 par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();

		   // Editing opens only when citaj_glavu finds the document's first line with prenos 0;
		   // otherwise a message says the document has already been processed.
		   if (citaj_glavu(par)) {
  		            Ok30p01_1.main(par,f1);
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert(" "));
		            jt.clearSelection();
			} else {  
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Dokument je pro{ao dnevnu obradu"));
			}
            } else {
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
            }
          } catch (Exception ep) { ep.printStackTrace(); }
        }
    }
    );
//   nazad
    JB_nazad.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          try {
		   // Reads the brodok of the last row shown; with an empty table getValueAt throws and the
		   // catch below swallows it.
		   // Because rows are sorted by brodok descending, the last row is the oldest document
		   // on the page and the new filter pages back from it inclusively.
		   sql_where = " and t1.brodok <= " + jt.getValueAt(jt.getRowCount() - 1, jt.convertColumnIndexToView(0)).toString().trim(); 
		   // Reloads with the new limit through getFileStats, so the oldest row of the previous
		   // page appears again at the top of the new one.
		   pomrefresh();
		  } catch (Exception e) { e.printStackTrace(); }  
        }
      } );
//   pocetak
    JB_pocetak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          try {
		    // Blank filter means the next load starts again from the highest brodok.
		    sql_where = "  ";
		    pomrefresh();
		  } catch (Exception e) { e.printStackTrace(); }  
        }
    } );
//	trazi
    JB_trazi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          String [] par = {"","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok30p01_3";
          try {
			 par[6] = w_operater;
		     poruka.setForeground(Color.red);
		     poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) { ep.printStackTrace(); }
        }
    } );
//  stampa: selektirani dokument ili popis svih
    JB_stampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // With a row selected, the document print Ok30p01_101 gets its brodok and veza; without
          // one, Ok30p01_100 runs with par[7] and par[8] empty.
          int yk = jt.getSelectedRow();
          String [] par = {"","","","","","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ok30p01_2";
          try {
            if (yk > -1) {
		     par[6] = w_operater;
		     par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
		     par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString();

		     Ok30p01_101.main(par);
		     jt.clearSelection();
            }
            else {
 		    Ok30p01_100.main(par);
            }
	         // After either print the message colour is set to dark green and the text is blanked.
	         poruka.setForeground(Color.green.darker());
		     poruka.setText(Fun.Convert(" "));
            
  
          } catch (Exception ep) { ep.printStackTrace(); }
        }
    } );
//  help
    JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // Fun.run gets a one-element array holding the help PDF path.
          String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf"};    
	      try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}
        }
    } );

//  message (status bar)
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel p1 = new JPanel();
	// p1 holds only the status label, and p below holds six buttons in one row.
	p1.add(poruka, BorderLayout.CENTER);
    
    JPanel p = new JPanel();
    p.add(JB_unos,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    p.add(JB_pocetak,BorderLayout.CENTER);
    p.add(JB_nazad,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again moves it from the CENTER position set earlier to NORTH, because a component
    // has only one parent slot; the final layout is table on top, message in the middle, buttons
    // at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    // Fun.center is called last, after size and contents are set.
    Fun.center(this);
  }  

//---------------------------------------------------------------------------------
  class DateRenderer extends ColorCellRenderer { 
    DateFormat formatter= new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); } 
    /**
     * The inherited getTableCellRendererComponent calls setValue for each cell, so this override
     * does the formatting before the background is tinted.
     */
    public void setValue(Object value) {
       if (formatter==null) {   
          formatter=DateFormat.getDateInstance(); 
          setHorizontalAlignment(SwingConstants.CENTER);
        } 
      // Empty cells show blank text; java.sql.Date values format directly because they are
      // java.util.Date instances.
      setText((value==null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.CENTER);
    } 
  } 

//---------------------------------------------------------------------------------
  public Vector getFileStats() {
    try {
      // Left joins keep documents with no account row or no sums row; sums from several tizdas_ok
      // rows per document collapse through max, and descending brodok puts the newest document
      // first.
      String sql =  "select t1.brodok,        t1.veza,            "+
	                "       t1.dokument,        t1.datdok,          "+
	                "       t1.sifkis,        t2.nazkis,    "+
	                "       max(coalesce(t3.piceziro,0.0)+ "+
	                "       coalesce(t3.hraziro,0.0)) as ziro,    "+
	                "       max(coalesce(t3.picegot,0.0) + "+
	                "       coalesce(t3.hragot,0.0) ) as gotovina, "+
	                "       max(coalesce(t3.ukuziro,0.0))  as ukuziro, "+
	                "       max(coalesce(t3.ukugot,0.0))   as ukugot "+
	                "  from tizda_ok t1 left join tkis t2 on "+
	                "                         t2.poduzece = t1.poduzece and "+
	                "                         t2.sifkis   = t1.sifkis     "+
		            "        left join tizdas_ok t3  on "+
            		"                         t3.poduzece = t1.poduzece and "+
            		"                         t3.godina   = t1.godina   and "+
            		"                         t3.veza     = t1.veza         "+
                    " where t1.poduzece = ? "+
                    "   and t1.godina   = ? " +
		    sql_where + sql_filter +
	                " group by "+
	                "   t1.brodok, "+
	                "   t1.veza,     "+
	                "   t1.dokument, "+
	                "   t1.datdok,  "+
	                "   t1.sifkis, "+
	                "   t2.nazkis "+
	                " order by t1.brodok desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Company and year are bound as strings, while sql_where and sql_filter go into the text as
      // they are.
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      ResultSet rs = stmt_read.executeQuery();
        
      Vector results = new Vector();
      Vector red  = null;

      double ziro=0.0, gotovina=0.0, ukz=0.0, ukg=0.0;
      int i=0;
      wbrojac = 1000;
      // Stops at 1000 rows or at the end of the result, whichever comes first.
      for (i=0; i<wbrojac && rs.next() ; i++) {
        red = new Vector();
        red.add(new Integer(Fun.myGetInt(rs,"brodok")));
        red.add(new Integer(Fun.myGetInt(rs,"veza")));
		    red.add(rs.getString("dokument"));
		    // If datdok cannot be read as a date, the current date is shown instead.
		    try {  red.add(rs.getDate("datdok"));  }
		    catch (Exception sqlf) { red.add(new Date()); }
        
        // Account code and name are joined with one space into a single text column.
        red.add(rs.getInt("sifkis")+" "+rs.getString("nazkis"));
       
        ziro     = Fun.myGetDouble(rs, "ziro");
        gotovina = Fun.myGetDouble(rs, "gotovina");
        ukz      = Fun.myGetDouble(rs, "ukuziro");
        ukg      = Fun.myGetDouble(rs, "ukugot");
        red.add(new Double(ziro));
        red.add(new Double(gotovina));
        // Column 7 is a ready-formatted String, for example giro 100.00 and cash 25.50 give
        // "125.50".
        red.add(Fun.FormatDouble(ziro+gotovina,"###,###,##0.00"));
        // Control value: |ukuziro-ziro| + |ukugot-gotovina|; for example ukuziro 100, ziro 100,
        // ukugot 30, gotovina 25.5 give 0 + 4.5 = 4.5, which tints the row red.
        red.add(new Double(Math.abs(ukz-ziro)+Math.abs(ukg - gotovina)));

        results.add(red);
       
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // A null result reaches the table model; the caller gets no rows rather than an exception.
      return null;
    }
  }

//----------------------------------------------------------------------------------------- 
public void pomrefresh() {
  String [] par = {"","","","","","",""};
  par[0] = w_poduzece;
  par[1] = w_nivo;
  par[2] = w_skladiste;
  par[3] = w_trgovina;
  par[4] = w_godina;
  par[5] = w_status;
  par[6] = w_operater;

    Vector pom = getFileStats();

  // The same vnames is reused, so the column count and order stay those of the constructor.
  _model.setDataVector(pom, vnames);

  jt.setModel(_model);

// header renderer prelazak u novi red
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

// JTable prilagodi sirine

    jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(3).setPreferredWidth( 75);
    jt.getColumnModel().getColumn(4).setPreferredWidth(200);
    jt.getColumnModel().getColumn(5).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(6).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(7).setPreferredWidth( 90);
    jt.getColumnModel().getColumn(8).setPreferredWidth( 90);

// renderers 
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

// renderers assignments
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(new DateRenderer());

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(decimal_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(decimal_right);

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(decimal_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(decimal_right);

    // Clears the old selection so that a stale row index cannot point at a different document in
    // the new data.
    jt.clearSelection();

}

//---------------------------------------------------------------------------------
  class ColorCellRenderer extends DefaultTableCellRenderer {
      public ColorCellRenderer() {  super(); }
      public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus, int row, int column) {
          Component pt= super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

          double kontrola = 0.0;
          // The cast relies on getFileStats always putting a Double in column 8.
          kontrola= ((Double) table.getValueAt(row,table.convertColumnIndexToView(8))).doubleValue();

          // Below 0.02 in absolute value counts as balanced: 0.015 gives green, 0.02 gives red.
          if (Math.abs(kontrola)<.02) 
              super.setBackground(new Color(224,240,224));
          else
              super.setBackground(new Color(240,224,224));



          // The tint is set after the default colouring, so it replaces the selection background
          // as well.
          return pt;
      }
  }

//---------------------------------------------------------------------------------
   class ColorDecimalRenderer extends ColorCellRenderer {
      DecimalFormat formatter;
      ColorDecimalRenderer(String pattern) {
          this(new DecimalFormat(pattern));
      }
      ColorDecimalRenderer(DecimalFormat formatter) {
          super();
          this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value) {
          if( value == null )
               setText( "" );
          else
               if( value instanceof Double )
                 setText( formatter.format(((Double)value).doubleValue()) );
               else
                 setText( value.toString() );
      }
   }

 private boolean citaj_glavu(String [] args) {
    String sql;
    boolean bokedit = false;

   try {

	 // citaj glavu i za prvi red pogledaj prenos
         //----------------------------------------------------
         sql =  "select *  "+
                " from tizda_ok  "+
                " where        poduzece =  ? "+ 
                "  AND  godina   =  ? "+ 
                "  AND  brodok   =  ? "+
                "  AND  redbr    = 1";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, w_godina);
         // brodok is bound as text, as read from the table cell's toString.
         stmt_read.setString(3, args[7]);
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next()) {
           int prenos    = Fun.myGetInt(rs,"prenos");
	   if (prenos == 0 ) bokedit=true; 
         }

         rs.close();
         stmt_read.close();
       }
       catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
         return bokedit;
  }


//---------------------------------------------------------------------------------
  public static void main(String[] args) { 
    try {
      Ok30p01 tf = new Ok30p01(args);      
      tf.setVisible(true);
    }
    catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");}
  }
}

/*
 * Shows one operator's open notes from the tnotes table in a read-only grid and lets the user act
 * on them. The constructor loads connection settings through IniXml, opens the static connection
 * and fills the table through getFileStats. It then wires five buttons and a double-click handler.
 * Each writing action goes through upd_status or upd_rjeseno and then rebuilds the grid with
 * pomrefresh. Picking a row for correction hands its row number back to the calling Notes001_1 and
 * hides this frame, which main stores in tf for the handlers to use.
 */
package hr.obradex.notes;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.mp32p01.Mp32p01;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Notes001_2 extends MyJFrame {

	public static String w_prghelp = "Notes001_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared by every query and update in this class; opened in the constructor and left as it was
	 * if connecting fails.
	 */
	public static Connection con;

	/**
	 * Result of the count query in getFileStats; caps how many result rows are read.
	 */
	public static int wbrojac = 0;

	/**
	 * Status line under the table; handlers write red messages into it and pomrefresh blanks it.
	 */
	protected static JLabel poruka;

	public static String sql_where = "";
	/**
	 * Copied from args[0..8] by both main and the constructor; p_poduzece and p_operater bind the
	 * query parameters, and the others are passed on to Notes001_3.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = " ";
	public static String p_program = " ";
	public static String p_naslov = " ";
	JFrame f1;
	/**
	 * SQL fragment appended after the company condition in both queries of getFileStats;
	 * bindFilter binds its ? to the operator.
	 */
	public static String w_filter = " ";

	private boolean DEBUG = false;

	/**
	 * Handed to the decimal renderer as its number format.
	 */
	public static DecimalFormat kune;
	public static int w_y = 100;

	/**
	 * Column order follows vnames: 0 row number (redbr, the key the updates use), 1 date, 2
	 * description, 3 priority, 4 status, 5 owner, 6 entered by, 7 partner code, 8 partner name.
	 */
	static JTable jt;
	static Vector vnames;
	/**
	 * Reused by pomrefresh; each refresh replaces its data and installs it on jt.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * The frame built by main; the correction button hides it and the search button passes it to
	 * Notes001_3.
	 */
	public static Notes001_2 tf;
	static ColorDecimalRenderer decimal_right;
	static ColorCellRenderer renderer_right;
	static ColorCellRenderer renderer_center;
	static ColorCellRenderer renderer_left;

    /**
     * Reads at least nine args by position into the p_ fields; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public Notes001_2(String args[], Notes001_1 notes) {
    super();

    super.setTitle("Povjest");       
       setSize(800, 530);
       Fun.center(this);


        p_poduzece        = args[0];
        p_nivo            = args[1];
        p_skladiste       = args[2];
        p_trgovina        = args[3];
        p_godina          = args[4];
        p_status          = args[5];
        p_operater        = args[6];
        p_program         = args[7];
        p_naslov          = args[8];
        
        super.setTitle("Povjest za operatera "+p_operater.trim());

        // Keeps only the given operator's notes with status 0; upd_rjeseno sets status to 1, so
        // resolved notes drop out at the next load.
        w_filter = 
          " and   kor_ime  = ? "+
          " and   status  = 0 ";

    // The handler is empty, so closing depends only on the frame's default close operation.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

	try {
    		// A failure to load the settings is only printed and construction continues.
    		IniXml.IniXml();
    	} catch (Exception ep) {
       		ep.printStackTrace();
    	}                   

    	// Each key is read with N/A passed as the default for a missing entry.
    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   	 	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver     = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl        = IniXml.opcije.get("dbUrl","N/A");
		dbUser       = IniXml.opcije.get("dbUser","N/A");          
		dbPassword   = IniXml.opcije.get("dbPassword","N/A");

    	// ******************  spajanje na bazu  *************************** 
    	try {
    		String databaseDriverName = dbDriver;
    		// Loading the driver class by name lets DriverManager find it; a failure at either
    		// step is only printed, so con keeps its previous value (null at first) and
    		// getFileStats then returns null.
    		Class.forName(databaseDriverName).newInstance();

    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}

         // Rows come back in the column order of vnames below.
         Vector stats = getFileStats(args); // get data
         // Headers pass through Fun.Convert like every shown text; their order must match the row
         // vectors built in getFileStats.
         vnames= new Vector();
         vnames.add(Fun.Convert("R.b."));
         vnames.add(Fun.Convert("Datum"));
         vnames.add(Fun.Convert("Opis"));
         vnames.add(Fun.Convert("Prioritet"));
         vnames.add(Fun.Convert("Status"));
         vnames.add(Fun.Convert("Vlasnik"));
         vnames.add(Fun.Convert("Unesao"));
         vnames.add(Fun.Convert("Partner"));
         vnames.add(Fun.Convert("Naziv partnera"));

    // Create table with database data
    jt = new JTable(stats, vnames) {

      // Read-only cells keep a double click from opening a cell editor, so the click reaches the
      // mouse listener below.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
          return false;
        }
      };
    // With auto-resize off, the preferred widths below add up to 1715 pixels, wider than the
    // 800-pixel frame, so the scroll pane scrolls sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only double clicks act; a single click just selects.
        if (e.getClickCount() > 1) {

                int yk = jt.getSelectedRow();
                // Column of the clicked cell; only column 3, the priority, leads to a change.
                int xk = jt.getSelectedColumn();

                String par[] = { "","","","","", "","","","","", "" };

                par[0] = Mp32p01.w_poduzece;
                par[1] = Mp32p01.w_nivo;
                par[2] = Mp32p01.w_skladiste;
                par[3] = Mp32p01.w_trgovina;
                par[4] = Mp32p01.w_godina;
                par[5] = Mp32p01.w_status;
                par[6] = "Mp32p01_30";

            try {
                    // -1 means no row is selected.
                    if (yk>-1) {
                      // double click on the priority column toggles it
                      if (xk==3) {
                        // Flips the stored priority of this row's note between 0 and 1.
                        upd_status(yk);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Status promijenjen !"));
                      }
                    } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
                    }
                    // The grid is reloaded after any double click, so a toggled priority and its
                    // row colour show at once.
                    jt.clearSelection();
                    pomrefresh();
                    poruka.setForeground(Color.red);
                   } catch (Exception ep) {
                      ep.printStackTrace();
	                  }
                  }
                }
              });
     // Style 1 is bold, size 15; pomrefresh applies the same font again.
     Font pomfont = new java.awt.Font("Dialog", 1, 15);
     jt.getTableHeader().setFont(pomfont);

     // Widths follow the vnames order; pomrefresh repeats them because installing the model
     // rebuilds the columns.
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(100);
     jt.getColumnModel().getColumn(2).setPreferredWidth(585);
     jt.getColumnModel().getColumn(3).setPreferredWidth(100);
     jt.getColumnModel().getColumn(4).setPreferredWidth(100);
     jt.getColumnModel().getColumn(5).setPreferredWidth(150);
     jt.getColumnModel().getColumn(6).setPreferredWidth(150);
     jt.getColumnModel().getColumn(7).setPreferredWidth(150);
     jt.getColumnModel().getColumn(8).setPreferredWidth(300);

     // Right justify decimal number & format

     decimal_right = new ColorDecimalRenderer(kune);
     decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

     renderer_right = new ColorCellRenderer();
     renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

     renderer_center = new ColorCellRenderer();
     renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

     renderer_left = new ColorCellRenderer();
     renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

     // Row number, date and partner code are right aligned, text left; every renderer is a
     // ColorCellRenderer, so each cell is coloured by its row's priority.
     TableColumn namecol1 = jt.getColumnModel().getColumn(0);
     namecol1.setCellRenderer(renderer_right);
     TableColumn namecol2 = jt.getColumnModel().getColumn(1);
     namecol2.setCellRenderer(renderer_right);
     TableColumn namecol3 = jt.getColumnModel().getColumn(2);
     namecol3.setCellRenderer(renderer_left);
     TableColumn namecol4 = jt.getColumnModel().getColumn(3);
     namecol4.setCellRenderer(renderer_left);
     TableColumn namecol5 = jt.getColumnModel().getColumn(4);
     namecol5.setCellRenderer(renderer_left);
     TableColumn namecol6 = jt.getColumnModel().getColumn(5);
     namecol6.setCellRenderer(renderer_left);
     TableColumn namecol7 = jt.getColumnModel().getColumn(6);
     namecol7.setCellRenderer(renderer_left);
     TableColumn namecol8 = jt.getColumnModel().getColumn(7);
     namecol8.setCellRenderer(renderer_right);
     TableColumn namecol9 = jt.getColumnModel().getColumn(8);
     namecol9.setCellRenderer(renderer_left);


     jt.setFont(pomfont);
     int i=0;

     // This local shadows the static wbrojac and holds the table's row count; each row gets a
     // height of 30 pixels.
     int wbrojac = jt.getRowCount();
     for (i = 0; i < wbrojac; i++) {
       jt.setRowHeight(i,30);
    }

    JButton JB_ok                 = new ispravak_button();
    JB_ok.setBorderPainted(false);
    JB_ok.setMnemonic (KeyEvent.VK_H);
    JB_ok.setToolTipText("Ispravak");

    JButton JB_help                 = new help_button();
    JB_help.setBorderPainted(false);
    JB_help.setMnemonic (KeyEvent.VK_H);
    JB_help.setToolTipText("Pomo\u0107");

    JButton JB_refresh                 = new ispravak1_button();
    JB_refresh.setBorderPainted(false);
    JB_refresh.setMnemonic (KeyEvent.VK_R);
    JB_refresh.setToolTipText("Osvje\u017ei");

    JButton JB_rjeseno                 = new ok_button();
    JB_rjeseno.setBorderPainted(false);
    JB_rjeseno.setMnemonic (KeyEvent.VK_R);

    JButton JB_trazi                 = new trazi1_button();
    JB_trazi.setBorderPainted(false);
    JB_trazi.setMnemonic (KeyEvent.VK_T);

    // Reloads the grid from the database.
    JB_refresh.addActionListener(new ActionListener() {
    @Override
      public void actionPerformed(ActionEvent event) {
         pomrefresh();
      }
    });

    // Opens Notes001_3 with company, level, store, shop, year and status, then operator and
    // program in slots 6 and 7, and passes this frame along.
    JB_trazi.addActionListener(new ActionListener() {
    @Override
      public void actionPerformed(ActionEvent event) {

      String par[] = {"","","","","","","","",""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "mp19p01";
            try {
                        par[6] = p_operater ;
                        par[7] = p_program;
                        par[8] = " ";
                        Notes001_3.main(par, tf);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
                      ep.printStackTrace();
          }
      }
    });
    
    // Hands the selected note back to Notes001_1: its row number from column 0 goes into w_redbr,
    // citaj_podatke loads it there, and this frame is hidden.
    JB_ok.addActionListener(new ActionListener() {
     @Override
      public void actionPerformed(ActionEvent event) {

      int yk = jt.getSelectedRow();
      String par[] = {"","","","","","","","",""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Mp40p01_2";
            try {
                    if (yk>-1) {
                        par[6] = p_operater ;
                        par[7] = p_program;
                        par[8] = jt.getValueAt(yk, 2).toString();
                         // Column 0 holds redbr as text; a non-integer value throws here, is only
                         // printed, and the frame stays open.
                         notes.w_redbr.setValue(Integer.parseInt(jt.getValueAt(yk, 0).toString()));
                         notes.citaj_podatke();
                         tf.setVisible(false);
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                     } else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Selektiraj check za ispravak"));
                   }
              } catch (Exception ep) {
                  ep.printStackTrace();
          }
      }
    });


    JB_help.addActionListener(new ActionListener() {
     @Override
      public void actionPerformed(ActionEvent e) {
	    // With helpDirectory set to /help the path becomes /help/Notes001_2.pdf, which Fun.run
	    // opens.
	    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

   		try {
    		Fun.run(ppp);
	    	} catch (Exception epp) {
		    	epp.printStackTrace();
		    }
    }
  });


  // Marks notes resolved after a yes/no dialog; the check needs one selected row, but rjesi_data
  // updates every selected row.
  JB_rjeseno.addActionListener(new ActionListener() {
  @Override
    public void actionPerformed(ActionEvent event) {
    int yk = jt.getSelectedRow();

    String par[] = {"","","","","","","","",""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Mp40p01_2";
                     try {
                    if (yk>-1) {
                        par[6] = p_operater ;
                        par[7] = p_program;
                        par[8] = jt.getValueAt(yk, 2).toString();

                        if (Fun.DaNeDialog(null,
                         " Ozna\u010diti selektirane stavke kao rje\u0161ene ??")) {
                          // The refresh drops the resolved notes, since the filter keeps only
                          // status 0.
                          rjesi_data();
                          pomrefresh();
                        }

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Rje\u0161eno"));
                     } else {

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku koja je rje\u0161ena"));
                     }
                } catch (Exception ep) {
                      ep.printStackTrace();
         }
      }
    });

    // The run of spaces sets the label's initial preferred width.
    poruka = new JLabel("                                                                                     ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();

    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the buttons
    // simply line up in a centred row.
    p.add(JB_ok, BorderLayout.CENTER);
    p.add(JB_refresh, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_rjeseno, BorderLayout.CENTER);

    JPanel textControlsPane = new JPanel();
    int w_x_koord = 30;

    int w_x_koord1 = 150;

    // The scroll pane fills the top with 1-pixel margins and ends 10 pixels above the message row.
    // That row sits 10 pixels above the button row, which is 8 pixels from the bottom; both rows
    // are centred.
    String[] constraints = {"jsp.top=form.top+1",
                            "jsp.left=form.left+1",
                            "jsp.right=form.right-1",
                            "jsp.right=form.right-1",
                            "jsp.bottom=p1.top-10",
                            "p1.bottom=p.top-10",
                            "p1.hcenter=form.hcenter",
                            "p.bottom=form.bottom-8",
                            "p.hcenter=form.hcenter"
                            };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm); // prazan kontejner

    // The names given here must match the names used in the constraints.
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("p1", p1);
    textControlsPane.add("p", p);
    // This replaces the content pane jsp was first added to; adding jsp above moved it, since a
    // Swing component has only one parent.
    this.setContentPane(textControlsPane);
    }

  /**
   * Runs a count query and a list query with the same filter, then reads at most the counted
   * number of rows into vectors in vnames order. Any SQL or connection error is printed and null
   * is returned.
   */
  public static Vector getFileStats(String[] args) {

    try {
         // The correlated subquery fetches the partner name for the note's company and partner
         // code. Rows sort with higher priority first, and the highest redbr first within the same
         // priority and status.
         String sql =
       "select " +
         "    t1.poduzece "+
         " ,  t1.kor_ime  "+
         " ,  t1.redbr    "+
         " ,  t1.datum    "+
         " ,  t1.opis     "+
         " ,  t1.prioritet"+
         " ,  t1.status   "+
         " ,  t1.upisao   "+
         " ,  t1.sysdate  "+
         " ,  t1.sifpart  "+
         " ,  (select t2.nazpart1  from tpartner t2 where t1.poduzece=t2.poduzece and  t1.sifpart=t2.sifpart ) as nazpart1 "+
         "  from tnotes t1 "+
         " where " +
         "               t1.poduzece =  ? "+w_filter+" order by prioritet desc, status asc,  redbr desc";

         // Same where clause, so the count matches the rows of the list query unless the table
         // changes in between.
         String sql_count =
       "select count(*) " +
         " from  tnotes t1 "+
         " where " +
         "               poduzece =  ? "+w_filter ;

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // Both statements need the same bindings because w_filter is appended to both.
         bindFilter(stmt_read);
         ResultSet rs = stmt_read.executeQuery();

         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         bindFilter(stmt_count);
         ResultSet rs1 = stmt_count.executeQuery();

         rs1.next();
         wbrojac = rs1.getInt(1);
         rs1.close();
         stmt_count.close();

         Vector results = new Vector();
         Vector red = null;
         int i = 0;

         SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

	       // Stops at the count or at the end of the result, whichever comes first.
	       for (i=0; i < wbrojac && rs.next(); i++) {

           red = new Vector();
	         // Each column is read by name; the order of the adds is the table's column order.
	         red.add((String)Fun.myGetString(rs, "redbr"));
	           try {
	  	         // The text is read as year at 0-3, month at 5-6 and day from 8 on, so
	  	         // year-month-day text becomes day.month.year; anything after the day, such as a
	  	         // time, stays in the day part.
	  	         String ddd = rs.getString("datum");
               String dyear = ddd.substring(0, 4);
		           String dmonth = ddd.substring(5, 7);
               String dday = ddd.substring(8);
               String novi_datum = dday+"."+dmonth+"."+dyear;
               red.add(novi_datum);
               } catch (Exception sqlf) {
                  // A null or too short value makes substring throw, and the current Date object
                  // goes in instead of text.
                  red.add(new Date());
               }
	         red.add((String)Fun.myGetString(rs, "opis"));
	         red.add((String)Fun.myGetString(rs, "prioritet"));
	         red.add((String)Fun.myGetString(rs, "status"));
	         red.add((String)Fun.myGetString(rs, "kor_ime"));
	         red.add((String)Fun.myGetString(rs, "upisao"));
	         red.add((String)Fun.myGetString(rs, "sifpart"));
	         red.add((String)Fun.myGetString(rs, "nazpart1"));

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
   * Binds parameter 1 to the company and, only when w_filter contains a ?, parameter 2 to the
   * operator.
   */
  private static void bindFilter(PreparedStatement ps) throws java.sql.SQLException {
    ps.setString(1, p_poduzece);
    if (w_filter.indexOf('?') >= 0) {
      ps.setString(2, p_operater);
    }
  }

   /**
    * Reloads the rows into the shared model and installs it on jt. Setting the model rebuilds the
    * table's columns, so widths, renderers, header font and row heights are applied again here;
    * without this the grid would fall back to default widths and plain rendering.
    */
   public static void pomrefresh() {

    String par[]  = {"","","","","","",""};

                      // Values come from Mp40p01's static fields, not from this class's p_ fields.
                      par[0] = Mp40p01.p_poduzece;
                      par[1] = Mp40p01.p_nivo;
                      par[2] = Mp40p01.p_skladiste;
                      par[3] = Mp40p01.p_trgovina;
                      par[4] = Mp40p01.p_godina;
                      par[5] = Mp40p01.p_status;
                      par[6] = Mp40p01.p_operater ;

    Vector pom = getFileStats(par); // get data
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);

    Font pomfont = new java.awt.Font("Dialog", 1, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(585);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(150);
    jt.getColumnModel().getColumn(6).setPreferredWidth(150);
    jt.getColumnModel().getColumn(7).setPreferredWidth(150);
    jt.getColumnModel().getColumn(8).setPreferredWidth(300);

     TableColumn namecol1 = jt.getColumnModel().getColumn(0);
     namecol1.setCellRenderer(renderer_right);
     TableColumn namecol2 = jt.getColumnModel().getColumn(1);
     namecol2.setCellRenderer(renderer_right);
     TableColumn namecol3 = jt.getColumnModel().getColumn(2);
     namecol3.setCellRenderer(renderer_left);
     TableColumn namecol4 = jt.getColumnModel().getColumn(3);
     namecol4.setCellRenderer(renderer_left);
     TableColumn namecol5 = jt.getColumnModel().getColumn(4);
     namecol5.setCellRenderer(renderer_left);
     TableColumn namecol6 = jt.getColumnModel().getColumn(5);
     namecol6.setCellRenderer(renderer_left);
     TableColumn namecol7 = jt.getColumnModel().getColumn(6);
     namecol7.setCellRenderer(renderer_left);
     TableColumn namecol8 = jt.getColumnModel().getColumn(7);
     namecol8.setCellRenderer(renderer_right);
     TableColumn namecol9 = jt.getColumnModel().getColumn(8);
     namecol9.setCellRenderer(renderer_left);


     jt.setFont(pomfont);

     int i=0;

     // Local row count, shadowing the static one; each row again gets height 30.
     int wbrojac = jt.getRowCount();
     for (i = 0; i < wbrojac; i++) {
       jt.setRowHeight(i,30);
     }
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));

  }


    /**
     * Shows date values as day.month.year, right aligned, and null as empty text; if formatter is
     * null it falls back to the default date format.
     */
    class DateRenderer extends ColorCellRenderer {
  		  private static final long serialVersionUID = 1L;
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }

        public void setValue(Object value)  {
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      }
    }

    /**
     * Colours each cell by its row's priority: light green when it is 0, light red otherwise, and
     * a separate pale colour when the row is selected.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

       	private static final long serialVersionUID = 1L;

        public ColorCellRenderer() { super(); }

        public Component getTableCellRendererComponent(JTable table,
                                         Object value,
                                         boolean isSelected,
                                         boolean hasFocus,
                                         int row,
                                         int column) {
        // The super call sets text, font and default colours; DefaultTableCellRenderer returns
        // itself, so pt is this renderer and the background set below applies to it.
        Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column );

        double dug = 0;

           // Model column 3 is mapped to its view position, so the priority is still found if
           // columns are moved. The cell must hold integer text, or parseInt throws.
           dug = Integer.parseInt((String) table.getValueAt(row,table.convertColumnIndexToView(3)));

           double dug1 = 0;

           dug1 = Integer.parseInt((String) table.getValueAt(row,table.convertColumnIndexToView(3)));

           // dug ends as twice the priority, which is zero only when the priority is zero;
           // priority 1 gives 2 and the red shade.
           dug += dug1;

        if (dug==0)  {
            super.setBackground( new Color(224,240,224));
        } else {
            super.setBackground( new Color(240,224,224));
        }
        // Selection is checked last so it overrides the priority colour.
        if (isSelected) {
            super.setBackground(new Color(221,255, 242));
        }
        return pt;
        }
    }

    /**
     * Formats Double values with the given DecimalFormat, shows null as empty text and anything
     * else via toString; right aligned and coloured like its parent.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {
      private static final long serialVersionUID = 1L;
      DecimalFormat formatter;
      /**
       * Builds the format from a pattern string.
       */
      ColorDecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
      ColorDecimalRenderer(DecimalFormat formatter) {
        super();
        this.formatter = formatter;
        this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      }

        public void setValue(Object value) {
          if (value==null) {
            this.setText("");
          } else if(value instanceof Double) {
            this.setText(formatter.format(((Double)value).doubleValue()));
            }

            else this.setText(value.toString());
        }
    }


    /**
     * Marks every selected row resolved by calling upd_rjeseno for each. Returns true even with
     * nothing selected, and false only if reading the selection throws, since upd_rjeseno handles
     * its own errors.
     */
    private boolean rjesi_data()  {

    int[] p_selektirani;
    int i;
    int i_end;
    int yk = 0;

    try {
                    p_selektirani = jt.getSelectedRows();
                    i = 0;
                    i_end = p_selektirani.length;
            if (i_end==0) {
                   return true;
            }
            for (i = 0; i < i_end; i++) {
                     yk = p_selektirani[i];
                     upd_rjeseno(yk);
            }
            return true;
         } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
        }
    }


  /**
   * Reads the note's priority by company and the row number in column 0, then writes 1 if it was 0
   * and 0 for any other value. If no note matches, nothing is written; errors are only printed.
   */
  public static void upd_status(int yk) {
    try {
        int iii;

        String sql =
       "select " +
         "        prioritet "+
         "    from tnotes "+
         " where " +
         "               poduzece =  ? "+
         " and   redbr  = ? ";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece);
         stmt_read.setString(2, jt.getValueAt(yk, 0).toString());
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
           iii = Fun.myGetInt(rs,"prioritet");
           
           if (iii==0) {
             iii=1;
           } else {
             iii=0;
           }

           PreparedStatement stmt = null;
           stmt = con.prepareStatement(
           "update tnotes set  "+
           " prioritet  = "+iii+" "+
           " where        "+
           "               poduzece =  ? "+
           " and   redbr  = ? ");
           stmt.setString(1, p_poduzece);
           stmt.setString(2, jt.getValueAt(yk, 0).toString());
           stmt.executeUpdate();
           stmt.close();
         }
         rs.close();
         stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
    }

   /**
    * Sets status 1 for the note in row yk, keyed by company and the row number from column 0; such
    * notes fall outside w_filter at the next load.
    */
   public static void upd_rjeseno(int yk) {
    try {
         PreparedStatement stmt = null;
         stmt = con.prepareStatement(
         "update tnotes set  "+
         " status  =  1 "+
         " where        "+
         "               poduzece =  ? "+
         " and   redbr  = ? ");
         stmt.setString(1, p_poduzece);
         stmt.setString(2, jt.getValueAt(yk, 0).toString());

         stmt.executeUpdate();
         stmt.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
    }

  /**
   * Copies args into the p_ fields, builds the frame into tf and shows it; args needs at least
   * nine entries. notes is the Notes001_1 that receives the chosen row, and construction errors
   * are printed.
   */
  public static void main(String args[], Notes001_1 notes) {

    p_poduzece        = args[0];
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];
    p_program         = args[7];
    p_naslov          = args[8];

      try {
        tf = new Notes001_2(args, notes);
        tf.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

/*
 * Shows a Swing window listing open debit amounts from the tdobav table, one row per grouped
 * entry, filtered by account, an upper date limit and a partner code range. The user ticks rows in
 * a checkbox column and, after an authorization check, hands control to Sd06p18_1 together with
 * this frame. The constructor loads options through IniXml, opens the JDBC connection kept in con,
 * builds the filter fields, runs getFileStats once and builds the table from its rows. pomrefresh
 * reruns the query from the current field values and reinstalls the model, rebuilding the oids
 * vector that runs parallel to the rows.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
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

/**
 * Filter fields, table and buttons are created in the constructor; the fields, the table and con
 * are shared by the listeners, getFileStats and pomrefresh.
 */
public class Sd06p18 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp  = "Sd06p18";

  public String helpDirectory  = "";

  public String databaseDirectory  = "";

  public String sNameOfPdf= "";

  public String acrobatpath= "";

  public String pdfDirectory = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";
  
  public String dateFormat = "";

  /**
   * Opened once in the constructor and used by every getFileStats call; closed on window closing
   * or by the exit button, with any exception ignored.
   */
  public Connection con;

  public int wbrojac = 0;

  protected JLabel poruka;

  public String werrmsg = "";

  public  String sql_where = "";

  /**
   * This and the next six fields are copied from args[0] to args[6]; the first five are
   * concatenated into the SQL and all but the operator are passed to the authorization check.
   */
  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "";

  /**
   * This and the next three fields hold the filter values parsed by the latest getFileStats call.
   */
  int i_konto = 0;

  Date d_datumdo = null;

  int i_sifpart = 0;

  int i_sifpartdo = 0;

  /**
   * Same object as this, kept so anonymous listeners can pass the frame to dialogs and to
   * Sd06p18_1.main.
   */
  Sd06p18 tf;

  public JTable jt;

  JFormattedTextField w_konto;
   
  Tkonto_ComboSd Ckonto;

  JFormattedTextField w_datumdo;

  JFormattedTextField w_sifpart;

  JFormattedTextField w_sifpartdo;

  Tpartner_Combo Csifpart;

  Tpartner_Combo Csifpartdo;

  /**
   * Column headers shared by the initial table and every pomrefresh; their count and order must
   * match the six values added per row in getFileStats.
   */
  Vector vnames;

  /**
   * Not the table's first model: the constructor's JTable makes its own, and this model replaces
   * it on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * Holds one oid per result row, at the same index as the row in the loaded data; null until the
   * first query and replaced on each query.
   */
  public Vector oids=null;

  /**
   * Needs at least seven arguments in args, otherwise the copying below throws before the window
   * is built.
   */
  public Sd06p18( String[] args) {

    super.setTitle("Preknjiženje");
    tf = this;

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // A failure here is only printed; the option lookups below then fall back to their defaults,
      // such as "N/A".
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
    // The same pattern formats w_datumdo and parses its text in getFileStats, so the two always
    // agree.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    try {
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, the error is printed and con stays unset; later
      // queries then fail inside getFileStats and return null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
		try {
                  con.close();
        	} catch(Exception e1) {}
            }
    });

    // Integer pattern with no grouping, so a code such as 220000 shows and parses as plain digits;
    // shared by the account and both partner fields.
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
 
    
    w_konto    	= new JFormattedTextField(f_sifra6);
    w_datumdo   	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpart    	= new JFormattedTextField(f_sifra6);
    w_sifpartdo    	= new JFormattedTextField(f_sifra6);

    // Each combo is bound to its text field and scoped to the company in w_poduzece.
    Ckonto   = new Tkonto_ComboSd(w_konto, 15,w_poduzece);
    Csifpart       = new Tpartner_Combo(w_sifpart,         15,w_poduzece);
    Csifpartdo       = new Tpartner_Combo(w_sifpartdo,         15,w_poduzece);

    // Defaults: account 220000, today's date and partner range 0 to 999999, so the first query
    // covers all partners up to today.
    w_konto.setValue(new Integer(220000));

    w_datumdo.setValue(new java.util.Date());
    w_sifpart.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(999999));

    JLabel l_konto         = new JLabel("Šifra konta");
    JLabel l_datumdo          = new JLabel("Do datuma");
    JLabel l_sifpart           = new JLabel("Od partnera");
    JLabel l_sifpartdo           = new JLabel("Do partnera");

    // Link the labels to their fields
    l_konto.setLabelFor(w_konto) ;
    l_datumdo.setLabelFor(w_datumdo) ;
    l_sifpart.setLabelFor(w_sifpart) ;
    l_sifpartdo.setLabelFor(w_sifpartdo) ;
    

    // Adds tool tip text to the widgets
    w_konto.setToolTipText("Šifra konta");
    w_datumdo.setToolTipText("Do datuma dugovanja");
    w_sifpart.setToolTipText("Početna šifra partnera");
    w_sifpartdo.setToolTipText("Završna šifra partnera");

    w_konto.setColumns(6);
    w_datumdo.setColumns(10);
    w_sifpart.setColumns(6);
    w_sifpartdo.setColumns(6);
    

    // Use the "XmForm" layout...
    JPanel textControlsPane = new JPanel();
    Vector      stats;

    // Must run after the fields above have values, since getFileStats reads their text to build
    // the first query.
    stats = getFileStats();
    // create the dynamic columns header
    vnames = new Vector();
    vnames.add("Oznaka");
    vnames.add("Šifra");
    vnames.add("Naziv partnera");
    vnames.add("Veza");
    vnames.add("Datum DVO");
    vnames.add("Iznos");
    
    // The rows go straight into the JTable, so this first model is the table's own until
    // pomrefresh installs _model.
    jt = new JTable(stats,vnames) {
      // Only the check column is editable, and only for rows with a partner code
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        boolean isEd = false;
	try {
        // Reads the partner code from model column 1 through its view position; a row whose code
        // is 0, negative or unparsable keeps its checkbox locked, and any exception leaves the
        // cell read-only.
        int pppp =  Fun.Str2Int(jt.getValueAt(rowIndex,jt.convertColumnIndexToView(1)).toString());	
        if( mColIndex == 0 && pppp > 0) {
		isEd = true;
	}
	} catch(Exception e) {}
        return isEd;
      }
    };

    // With auto-resize off, the preferred widths from set_table_property are kept and wide tables
    // scroll sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setColumnSelectionAllowed(false);
    jt.setRowMargin(3);

    JScrollPane               jsp = new JScrollPane(jt);


    // Needs jt to exist, since it sets header renderers, widths, renderers and the checkbox editor
    // on its columns.
    set_table_property();


    // Set mnemonics for the buttons
    JButton JB_knjizi    =  new JButton("Knjiži");
    JB_knjizi.setMnemonic(KeyEvent.VK_K);

    JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_izlaz  = new JButton("Izlaz");
    JB_izlaz.setMnemonic(KeyEvent.VK_I);

    JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);

    JButton JB_dsve  = new JButton(Fun.Convert("-Sve"));
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);

    JButton JB_ssve  = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(521);
    JButton JB_oznaci  = new JButton("Označi");
    JB_oznaci.setMnemonic(KeyEvent.VK_Z);

    // Listeners
    JB_knjizi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	// Eight slots: indices 0 to 5 carry the context, 6 names the program checked by Autorizacija,
	// and 7 gets the operator only once authorization passes.
	String[] par  =  {"","","","","","","",""};
        par[0] = w_poduzece;
	par[1] = w_nivo;
	par[2] = w_skladiste;
	par[3] = w_trgovina;
	par[4] = w_godina;
	par[5] = w_status;
	par[6] = "Sd06p18_1";

        if(Autorizacija.Autorizacija(par)) {
        try {
	par[7] = w_operater;
        // Runs the posting step with this frame, then clears the status line.
        Sd06p18_1.main(par,tf);
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));
	} catch(Exception er){er.printStackTrace(); Fun.ErrDialog(tf, er.getLocalizedMessage()); }
	} else {
			Fun.MsgDialog(tf,Fun.Convert("Niste autorizirani!"));
		}
      }
    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        pomrefresh();
      }
    });

    JB_izlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// Hides the window, closes the connection and disposes the frame; a failed close is ignored so
	// disposal still happens.
	setVisible(false);
	try {
	  con.close();
	} catch(Exception e1) {}
	dispose();
      }
    });
    
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[]  ppp= new String[1];
        ppp[0] = helpDirectory + "/" +w_prghelp+".pdf";
        try {
          Fun.run(ppp);
        } catch(Exception e) { e.printStackTrace();}
      }
    });
    
    JB_dsve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          oznaci_sve(false);
          } catch(Exception er){er.printStackTrace(); Fun.ErrDialog(null, er.getLocalizedMessage()); }
      }
    });

    JB_ssve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          oznaci_sve(true);
          } catch(Exception er){er.printStackTrace(); Fun.ErrDialog(null, er.getLocalizedMessage()); }
      }
    });
	
	    JB_oznaci.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
		// Selected row indices are view indices, written to the model unchanged; they match
		// because no row sorter is installed.
		int br = jt.getSelectedRowCount();
		int[] redovi = jt.getSelectedRows();
		if (br > 0) {
			// The new state is the opposite of the first selected row's, applied to all selected
			// rows: with rows 2 and 5 selected and row 2 unticked, both become ticked even if row
			// 5 was already ticked.
			boolean st = !((Boolean)jt.getModel().getValueAt(redovi[0],0)).booleanValue();	
			for (int i=0; i<br; i++) {
				jt.getModel().setValueAt(new Boolean(st),redovi[i],0);
			}
		} else {
                        Fun.MsgDialog(null,"Najprije selektiraj nekoliko\nredova u tabeli!");
		}
          } catch(Exception er){er.printStackTrace(); Fun.ErrDialog(null, er.getLocalizedMessage()); }
      }
    });

    // Status line below the table, cleared after a posting run.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new java.awt.Dimension(590, 20));

    // Each name in these constraints must match a name given to textControlsPane.add below, or the
    // layout cannot place that component.
    String[] constraints = {
        "l_konto.top=form.top+20","l_konto.left=form.left+20","w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_sifpart.left",
	"Ckonto.vcenter=l_konto.vcenter","Ckonto.left=w_konto.right+10","Ckonto.right=form.right-20",
        "l_datumdo.top=l_konto.bottom+10","l_datumdo.left=l_konto.left","w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=w_konto.left", 
	"l_sifpart.top=l_datumdo.bottom+10","l_sifpart.left=l_konto.left","w_sifpart.vcenter=l_sifpart.vcenter", 
        "w_sifpart.left=l_sifpart.right+8","Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=Ckonto.left","Csifpart.right=Ckonto.right",
        "l_sifpartdo.top=l_sifpart.bottom+10","l_sifpartdo.left=l_konto.left","w_sifpartdo.vcenter=l_sifpartdo.vcenter", 
        "w_sifpartdo.left=w_konto.left","Csifpartdo.vcenter=l_sifpartdo.vcenter", "Csifpartdo.left=Ckonto.left","Csifpartdo.right=Ckonto.right",
	"jsp.top=l_sifpartdo.bottom+12","jsp.left=form.left","jsp.right=form.right","jsp.bottom=por.top-4", 
	"por.bottom=JB_izlaz.top-4","por.hcenter=form.hcenter", 
        "JB_dsve.bottom=JB_izlaz.bottom", "JB_dsve.top=JB_izlaz.top", "JB_dsve.right=JB_oznaci.left-8",
	"JB_izlaz.bottom=JB_ssve.bottom", "JB_izlaz.top=JB_ssve.top", "JB_izlaz.left=JB_ssve.right+8",
        "JB_oznaci.bottom=form.bottom-8", "JB_oznaci.hcenter=form.hcenter",
	"JB_ssve.bottom=JB_oznaci.bottom", "JB_ssve.top=JB_oznaci.top", "JB_ssve.left=JB_oznaci.right+8",
	"JB_refres.bottom=JB_izlaz.bottom", "JB_refres.top=JB_izlaz.top", "JB_refres.right=JB_dsve.left-8",
	"JB_knjizi.bottom=JB_izlaz.bottom", "JB_knjizi.top=JB_izlaz.top", "JB_knjizi.right=JB_refres.left-8",
        "JB_help.bottom=JB_izlaz.bottom", "JB_help.top=JB_izlaz.top", "JB_help.left=JB_izlaz.right+8"       

    };

    XmFormLayout  mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // Preferred size only; the frame is sized to 800 by 600 and centred at the end of the
    // constructor.
    textControlsPane.setPreferredSize(new java.awt.Dimension(590, 300));

    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckonto", Ckonto);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);
    textControlsPane.add("l_sifpartdo", l_sifpartdo);
    textControlsPane.add("w_sifpartdo", w_sifpartdo);
    textControlsPane.add("Csifpartdo", Csifpartdo);
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);

    textControlsPane.add("JB_knjizi", JB_knjizi);
    textControlsPane.add("JB_refres", JB_refres);
    textControlsPane.add("JB_dsve", JB_dsve);
    textControlsPane.add("JB_oznaci", JB_oznaci);
    textControlsPane.add("JB_ssve", JB_ssve);
    textControlsPane.add("JB_izlaz", JB_izlaz);
    textControlsPane.add("JB_help", JB_help);


    setContentPane(textControlsPane);
    setSize(800,600);
    Fun.center(this);
  }

  /**
   * class DateRenderer - renders dates right-aligned as dd.MM.yyyy
   **/
  class DateRenderer extends DefaultTableCellRenderer {
        /**
         * Formats any non-null date value as dd.MM.yyyy, right-aligned, and shows an empty cell
         * for null.
         */
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(JLabel.RIGHT);
               }
            setText((value == null) ? "" : formatter.format(value));
		setHorizontalAlignment(JLabel.RIGHT);
        }
  }

  /**
   * Sets the checkbox in column 0 of every model row to the given value, ignoring the partner code
   * check that governs manual edits; returns true if the loop finishes and false if it throws.
   */
  private boolean oznaci_sve(boolean ozna) {
    boolean vrati_ga = false;
    try {
        for (int i=0; i < jt.getRowCount(); i++) {
              jt.getModel().setValueAt(new Boolean(ozna),i,0);
        }
      vrati_ga = true;
    } catch(Exception e) { e.printStackTrace();}
    return vrati_ga;
  }
	
  /**
   * Builds the row data from the current filter fields: each row is a Vector of unticked Boolean,
   * partner code, trimmed partner name, veza, formatted date and summed amount. It also refills
   * oids in the same order and returns null if anything fails.
   */
  private Vector getFileStats() {
    String      sql;
    Vector      results;

    PreparedStatement stmt = null;
    ResultSet         rs = null;
    Vector red;

    try {
	// The fields' display text is parsed rather than their values, so unsaved edits in a field are
	// used too.
	i_konto = Fun.Str2Int(w_konto.getText());	
	i_sifpart = Fun.Str2Int(w_sifpart.getText());	
	i_sifpartdo = Fun.Str2Int(w_sifpartdo.getText());	
        d_datumdo = Fun.Str2Date(w_datumdo.getText().trim(),dateFormat);

	// Adds up iznos only where oznaka is 1, counting other rows as 0.0, within one company, year,
	// org unit and account, the partner range, os equal to 0 and datumd up to the chosen date.
	// Grouping also by oid keeps each oid on its own result row.
	sql =   " select         t1.sifpart ,"+
             	"         t2.nazpart1,"+
             	"         t1.veza    ,"+
             	"         t1.datumd  ,"+
             	"         t1.oid     ,"+
                " sum(coalesce("+
		"         case when t1.oznaka=1 then "+
		"                   t1.iznos  "+
                "              else 0.0 "+
		"       end, 0.0)) as duguje "+
	           "  from tdobav t1 left join tpartner t2 on "+
                   "                            t2.poduzece  = t1.poduzece and "+
                   "                            t2.sifpart  = t1.sifpart "+

                    "      where " +
                    "      t1.poduzece = "+ w_poduzece +
			"  and t1.godina   = "+ w_godina +
                    "  and t1.oj       = " + w_trgovina +
			"  and t1.konto    = "+ i_konto +
			"  and t1.sifpart >= "+ i_sifpart +
			"  and t1.sifpart <= "+ i_sifpartdo +
			"  and t1.datumd  <= ? " +
                    "  and t1.os       = 0 " +
                    "  group by 1,2,3,4,5 " +
		    "  having abs(sum(coalesce(    " +
                    "     case when t1.oznaka=1 then " +
		    "                  t1.iznos " +     
		    "          else 0.0  " +
                    "     end, 0.0))) >= 0.01" + 
                    "  order by 1,3,4"; 

      // Only the date is bound as a parameter; the other filters are already part of the SQL text.
      stmt = con.prepareStatement(sql);
      stmt.setDate(1, new java.sql.Date(d_datumdo.getTime()));
      rs = stmt.executeQuery();
      results    = new Vector();
             red = null;
	     // Rebuilt on every call so that oid index i always belongs to result row i.
	     oids = new Vector( );

        while( rs.next() ) {
          red = new Vector();
          red.add(new Boolean(false));
          red.add(new Integer(Fun.myGetInt(rs,"sifpart")));
          red.add(Fun.myGetString(rs, "nazpart1").trim());
	  red.add(new Integer(Fun.myGetInt(rs,"veza")));
          // The date is stored as already formatted text, so column 4 only centres it and needs no
          // date renderer.
          red.add(Fun.FormatDate( rs.getDate("datumd")));
          red.add(new Double(Fun.myGetDouble(rs, "duguje")));
          results.add(red);
	  // The oid is kept outside the row Vector, so it never shows as a table column.
	  oids.add(new Long(Fun.myGetLong(rs,"oid")));
        }
      rs.close();
      stmt.close();
      return results;
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      // Callers get null on any failure, including a missing connection or an unparsable date.
      return null;
    } finally {
      // Closes again after the normal path; closing an already closed or never opened object
      // throws, which is ignored here.
      try { rs.close();
      } catch (Exception e) {}
      try { stmt.close();
      } catch (Exception e) {};
    }
  }


  /**
   * Reruns the query with the current filter values and loads the result into _model. Setting new
   * data rebuilds the table's columns, which drops custom renderers, editors and widths, so
   * set_table_property has to run once _model is the table's model.
   */
  public void pomrefresh() {

    Vector refresh = getFileStats();
    _model.setDataVector(refresh,vnames);
	set_table_property();
    jt.setModel(_model);
	set_table_property();
    jt.setModel(_model);
  }

  private void set_table_property(){
    // Bold 14-point header font, and one MultiLineHeaderRenderer instance shared by every column
    // header.
    Font pomfont = new Font("Dialog",Font.BOLD,14);
      jt.getTableHeader().setFont(pomfont);
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration  enum1 = jt.getColumnModel().getColumns();
      while(enum1.hasMoreElements()){
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }

    // Widths total 770 pixels (70+80+320+80+100+120), which fits inside the 800-pixel frame.
    jt.getColumnModel().getColumn(0).setPreferredWidth(70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(320);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(120);

    // Two decimals with thousands grouping: 1234567.5 shows as 1,234,567.50 when the locale uses a
    // comma for grouping and a dot for decimals.
    DecimalFormat kune       = new DecimalFormat("###,###,##0.00");
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(JLabel.CENTER);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(new CheckCellRenderer());
    // Cell_0_Editor is an inner class, so it is created through tf; each call installs a new
    // editor instance.
    namecol.setCellEditor(tf.new Cell_0_Editor());

    namecol = jt.getColumnModel().getColumn(1);
    namecol.setCellRenderer(renderer_right);

    namecol = jt.getColumnModel().getColumn(2);
    namecol.setCellRenderer(renderer_left);

    namecol = jt.getColumnModel().getColumn(3);
    namecol.setCellRenderer(renderer_right);

    namecol = jt.getColumnModel().getColumn(4);
    namecol.setCellRenderer(renderer_center);

    namecol = jt.getColumnModel().getColumn(5);
    namecol.setCellRenderer(new DecimalRenderer(kune));

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

  }

  /**
   * Checkbox editor for column 0 that keeps its own listener list and commits as soon as the box
   * is clicked.
   */
  class Cell_0_Editor extends JCheckBox implements TableCellEditor {

    protected EventListenerList listenerList = new EventListenerList();

    protected ChangeEvent changeEvent = new ChangeEvent(this);

    public Cell_0_Editor() {
      super();
      this.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
	  boolean st = isSelected();
		// When several rows are selected, clicking one checkbox copies its new state to every
		// selected row. The edited row itself is skipped, since the editor sets its value.
		int br = jt.getSelectedRowCount();
		int edr = jt.getEditingRow();
		int[] redovi = jt.getSelectedRows();
		if (br > 1) {
                        for (int i=0; i<br; i++) {
                                if (edr != redovi[i]) {
                                        jt.getModel().setValueAt(new Boolean(st),redovi[i],0);
                                }
                        }
                }
	    
          // Ends the edit at once, so the table takes getCellEditorValue and writes it into the
          // edited row.
          fireEditingStopped();
        }
      });
      setHorizontalAlignment(SwingConstants.CENTER);
    }

    public void addCellEditorListener(CellEditorListener listener) {
      listenerList.add(CellEditorListener.class, listener);
    }

    public void removeCellEditorListener(CellEditorListener listener) {
      listenerList.remove(CellEditorListener.class, listener);
    }

    protected void fireEditingStopped() {
      Object[] listeners = listenerList.getListenerList();
      // The listener list stores pairs of class and listener, so a match at i has its listener at
      // i + 1.
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == CellEditorListener.class) {
          ( (CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
        }
      }
    }

    protected void fireEditingCanceled() {
      Object[] listeners = listenerList.getListenerList();
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == CellEditorListener.class) {
          ( (CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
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
     * Always accepts an edit; whether a cell may be edited is decided by the table's
     * isCellEditable above.
     */
    public boolean isCellEditable(EventObject event) {
      return true;
    }

    public boolean shouldSelectCell(EventObject event) {
      return true;
    }

    public Object getCellEditorValue() {
      return new Boolean(isSelected());
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
      try {
        // A non-Boolean value makes the cast fail; the message is printed and the checkbox keeps
        // its previous state.
        setSelected( ( (Boolean) value).booleanValue());
      }
      catch (Exception e) {
        System.out.println(e.getMessage());
      }
      return this;
    }

  }
  /**
   * One checkbox instance paints every cell, so its state, colours and border are reset on each
   * call.
   */
  static class CheckCellRenderer
    extends JCheckBox implements TableCellRenderer {
  protected Border m_noFocusBorder =
         new EmptyBorder(1, 2, 1, 2);

    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
      setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        setSelected(b.booleanValue());
      }

      // A selected cell without focus uses the selection colours; the focused cell keeps the
      // normal colours and gets the focus border instead.
      setBackground(isSelected && !hasFocus ?
                    table.getSelectionBackground() : table.getBackground());

      setForeground(isSelected && !hasFocus ?
                    table.getSelectionForeground() : table.getForeground());

      setFont(table.getFont());
      setBorder(hasFocus ? UIManager.getBorder(
          "Table.focusCellHighlightBorder") : m_noFocusBorder);
      return this;
    }
  }

  /**
   * Passes the command-line arguments straight to the constructor, which needs at least seven of
   * them.
   */
  public static void main(String[] args) {
    try {
      Sd06p18 tf = new Sd06p18(args);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

/*
 * Shows open items from tkupci for one company, year, store and account, up to a date and within a
 * partner code range, in a table whose first column is a tick box, and passes the frame to
 * Sk06p37_1 once the operator is authorised. The constructor reads configuration, opens one JDBC
 * connection, fills the filter fields with defaults and loads the first rows through getFileStats.
 * The refresh button re-runs that query into _model, and set_table_property re-applies the column
 * setup after each model change. oids is rebuilt on every query, with one entry per row in row
 * order. The connection is closed by the exit button or when the window closes.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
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
 * Frame holding the connection, the filter fields and the result table; the listeners and
 * getFileStats share the instance fields, so the constructor must fill the fields before the first
 * query runs.
 */
public class Sk06p37 extends MyJFrame {

  public String w_prghelp = "Sk06p37";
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
  public Connection con;
  public int wbrojac = 0;
  protected JLabel poruka;
  public String werrmsg = "";
  public String sql_where = "";
  /**
   * Session values taken from args[0] to args[6] by position; company, year and store are later
   * trimmed and parsed as integers for the query.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * Filter values last parsed by getFileStats from the input fields, overwritten on every query.
   */
  int i_konto = 0;
  Date d_datumdo = null;
  int i_sifpart = 0;
  int i_sifpartdo = 0;
  /**
   * This frame, kept so anonymous listeners can pass it to dialogs and to Sk06p37_1, where a bare
   * this would mean the listener.
   */
  Sk06p37 tf;
  public JTable jt;

  JFormattedTextField w_konto;
  Tkonto_ComboSk Ckonto;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_sifpart;
  JFormattedTextField w_sifpartdo;
  Tpartner_Combo Csifpart;
  Tpartner_Combo Csifpartdo;

  Vector vnames;
  /**
   * Model that replaces the table's first model on the first refresh and is then reused by every
   * later refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Row oids in the order the rows were loaded: entry i belongs to row i of the last query result.
   */
  public Vector oids = null;

  @SuppressWarnings("unused")
  public Sk06p37(String[] args) {
    super.setTitle("Storno");
    tf = this;
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    // A configuration load failure is only printed, and construction carries on.
    try {
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // The driver class is loaded by the name set in configuration; if this fails, con stays null,
    // and the first query then fails and getFileStats returns null.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // The connection is opened once per frame and closed here, when the window closes, or by
          // the exit button.
          con.close();
        } catch(Exception e1) {}
      }
    });
    // One format is shared by the account field and both partner fields; it shows whole numbers
    // with at least one digit and no grouping separators.
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    w_konto = new JFormattedTextField(f_sifra6);
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpart = new JFormattedTextField(f_sifra6);
    w_sifpartdo = new JFormattedTextField(f_sifra6);
    Ckonto = new Tkonto_ComboSk(w_konto,15,w_poduzece);
    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,w_poduzece);

    // default account depends on the store (oj)
    int kontodef = 0;
    // Any store code other than 1 to 4 leaves the default account at 0, so the first query then
    // looks for konto = 0.
    if(w_trgovina.compareTo("1")==0)
      kontodef = 120000;
    if(w_trgovina.compareTo("2")==0)
      kontodef = 120210;
    if(w_trgovina.compareTo("3")==0)
      kontodef = 120710;
    if(w_trgovina.compareTo("4")==0)
      kontodef = 120510;

    // These defaults must exist before getFileStats below reads the fields' text; the partner
    // range 0 to 999999 covers every code of up to six digits, and the date defaults to today.
    w_konto.setValue(new Integer(kontodef));
    w_datumdo.setValue(new Date());
    w_sifpart.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(999999));

    JLabel l_konto = new JLabel("\u0160ifra konta");
    JLabel l_datumdo = new JLabel("Do datuma");
    JLabel l_sifpart = new JLabel("Od partnera");
    JLabel l_sifpartdo = new JLabel("Do partnera");

    l_konto.setLabelFor(w_konto);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifpartdo.setLabelFor(w_sifpartdo);
    w_konto.setToolTipText("\u0160ifra konta");
    w_datumdo.setToolTipText("Do datuma dugovanja");
    w_sifpart.setToolTipText("Po\u010detna \u0161ifra partnera");
    w_sifpartdo.setToolTipText("Zavr\u0161na \u0161ifra partnera");
    w_konto.setColumns(6);
    w_datumdo.setColumns(10);
    w_sifpart.setColumns(6);
    w_sifpartdo.setColumns(6);

    JPanel textControlsPane = new JPanel();
    // The first load uses the default filter; its rows go straight into the table's own model, not
    // into _model.
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add("Oznaka");
    vnames.add("\u0160ifra");
    vnames.add("Naziv partnera");
    vnames.add("Veza");
    vnames.add("Datum DVO");
    vnames.add("Zadu\u017eenje");
    jt = new JTable(stats, vnames) {
      @Override
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        // Only the tick column (model column 0) is editable, and only when the row's partner code
        // in model column 1 is above zero, so a row with code 0 cannot be ticked; any exception
        // while reading the cell leaves it read-only.
        boolean isEd = false;
        try {
          int pppp = Fun.Str2Int(jt.getValueAt(rowIndex,jt.convertColumnIndexToView(1)).toString());
          if ((jt.convertColumnIndexToModel(mColIndex) == 0) && pppp > 0)
            isEd = true;
        } catch (Exception e) {
        }
        return isEd;        
      }
    };
    // Column widths are fixed by set_table_property, so automatic resizing is off and the scroll
    // pane scrolls sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    jt.setRowMargin(3);
    JScrollPane jsp = new JScrollPane(jt);

    // Needs the six columns from vnames to exist, because it configures columns 0 to 5 by index.
    set_table_property();

    JButton JB_knjizi = new JButton("Storno temeljnica");
    JB_knjizi.setMnemonic(KeyEvent.VK_K);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_izlaz = new JButton("Izlaz");
    JB_izlaz.setMnemonic(KeyEvent.VK_I);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);

    JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
    JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
    JButton JB_oznaci = new JButton("Ozna\u010di");
    JB_oznaci.setMnemonic(KeyEvent.VK_Z);

    JB_knjizi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // par carries the six session values and, at index 6, the program name that Autorizacija
        // checks; the operator goes into index 7 only after the check passes, and Sk06p37_1 then
        // gets the array together with this frame.
        String[] par = {"","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Sk06p37_1";
        if(Autorizacija.Autorizacija(par)) {
          try {
            par[7] = w_operater;
            Sk06p37_1.main(par,tf);
            // Runs after Sk06p37_1.main returns and resets the message line.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          catch(Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(tf, er.getLocalizedMessage());
          }
        }
        else {
          Fun.MsgDialog(tf,Fun.Convert("Niste autorizirani!"));
        }
      }
    });
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Refresh re-runs the query with whatever is currently typed in the filter fields.
        pomrefresh();
      }
    });
    JB_izlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The teardown matches the window closing handler: hide, close the connection while
        // ignoring errors, then dispose.
        setVisible(false);
        try {
          con.close();
        } catch(Exception e1) {}
        dispose();
      }
    });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The help path is helpDirectory plus the program name and .pdf, passed to Fun.run as a
        // one-element argument array.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    });
    JB_dsve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          oznaci_sve(false);
        }
        catch(Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage());
        }
      }
    });
    JB_ssve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          oznaci_sve(true);
        }
        catch(Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage());
        }
      }
    });
    JB_oznaci.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          // Toggles the selected rows as a group: the new state is the opposite of the first
          // selected row's mark and is written to every selected row, so with rows 2, 5 and 7
          // selected and row 2 ticked, all three end up unticked; the view row numbers go straight
          // to the model, which lines up because the table has no sorter.
          int br = jt.getSelectedRowCount();
          int[] redovi = jt.getSelectedRows();
          if(br > 0) {
            boolean st = !((Boolean)jt.getModel().getValueAt(redovi[0],0)).booleanValue();
            for(int i=0;i<br;i++) {
              jt.getModel().setValueAt(new Boolean(st),redovi[i],0);
            }
          }
          else {
            Fun.MsgDialog(null,"Najprije selektiraj nekoliko\nredova u tabeli!");
          }
        }
        catch(Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage());
        }
      }
    });
    // poruka is created here, after the listeners that use it; they only read it when a button is
    // clicked, by which time it is set.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Each constraint names a component by the key it is added under below and ties one of its
    // edges or centres to another component or to the form, with a pixel offset; every key here
    // must match an add call.
    String[] constraints = {
      "l_konto.top=form.top+20"
      ,"l_konto.left=form.left+20"

      ,"w_konto.vcenter=l_konto.vcenter"
      ,"w_konto.left=w_sifpart.left"
      ,"Ckonto.vcenter=l_konto.vcenter"
      ,"Ckonto.left=w_konto.right+10"
      ,"Ckonto.right=form.right-20"

      ,"l_datumdo.top=l_konto.bottom+10"
      ,"l_datumdo.left=l_konto.left"
      ,"w_datumdo.vcenter=l_datumdo.vcenter"
      ,"w_datumdo.left=w_konto.left"

      ,"l_sifpart.top=l_datumdo.bottom+10"
      ,"l_sifpart.left=l_konto.left"
      ,"w_sifpart.vcenter=l_sifpart.vcenter"
      ,"w_sifpart.left=l_sifpart.right+8"
      ,"Csifpart.vcenter=l_sifpart.vcenter"
      ,"Csifpart.left=Ckonto.left"
      ,"Csifpart.right=Ckonto.right"

      ,"l_sifpartdo.top=l_sifpart.bottom+10"
      ,"l_sifpartdo.left=l_konto.left"
      ,"w_sifpartdo.vcenter=l_sifpartdo.vcenter"
      ,"w_sifpartdo.left=w_konto.left"
      ,"Csifpartdo.vcenter=l_sifpartdo.vcenter"
      ,"Csifpartdo.left=Ckonto.left"
      ,"Csifpartdo.right=Ckonto.right"

      ,"jsp.top=l_sifpartdo.bottom+12"
      ,"jsp.left=form.left"
      ,"jsp.right=form.right"
      ,"jsp.bottom=por.top-4"

      ,"por.bottom=JB_izlaz.top-4"
      ,"por.hcenter=form.hcenter"

      ,"JB_dsve.bottom=JB_izlaz.bottom"
      ,"JB_dsve.top=JB_izlaz.top"
      ,"JB_dsve.right=JB_oznaci.left-4"

      ,"JB_izlaz.bottom=JB_ssve.bottom"
      ,"JB_izlaz.top=JB_ssve.top"
      ,"JB_izlaz.left=JB_ssve.right+4"

      ,"JB_oznaci.bottom=form.bottom-8"
      ,"JB_oznaci.hcenter=form.hcenter+30"

      ,"JB_ssve.bottom=JB_oznaci.bottom"
      ,"JB_ssve.top=JB_oznaci.top"
      ,"JB_ssve.left=JB_oznaci.right+4"

      ,"JB_refres.bottom=JB_izlaz.bottom"
      ,"JB_refres.top=JB_izlaz.top"
      ,"JB_refres.right=JB_dsve.left-4"

      ,"JB_knjizi.bottom=JB_izlaz.bottom"
      ,"JB_knjizi.top=JB_izlaz.top"
      ,"JB_knjizi.right=JB_refres.left-4"

      ,"JB_help.bottom=JB_izlaz.bottom"
      ,"JB_help.top=JB_izlaz.top"
      ,"JB_help.left=JB_izlaz.right+4"
    };
    // The button row hangs from JB_oznaci, placed 8 px above the form bottom and 30 px right of
    // centre; the other buttons chain left or right from it with 4 px gaps, and the table
    // stretches from the last filter row down to the message bar.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590,300));
    textControlsPane.add("l_konto",l_konto);
    textControlsPane.add("w_konto",w_konto);
    textControlsPane.add("Ckonto",Ckonto);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("l_sifpart",l_sifpart);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("Csifpart",Csifpart);
    textControlsPane.add("l_sifpartdo",l_sifpartdo);
    textControlsPane.add("w_sifpartdo",w_sifpartdo);
    textControlsPane.add("Csifpartdo",Csifpartdo);
    textControlsPane.add("jsp",jsp);
    textControlsPane.add("por",por);
    textControlsPane.add("JB_knjizi",JB_knjizi);
    textControlsPane.add("JB_refres",JB_refres);
    textControlsPane.add("JB_dsve",JB_dsve);
    textControlsPane.add("JB_oznaci",JB_oznaci);
    textControlsPane.add("JB_ssve",JB_ssve);
    textControlsPane.add("JB_izlaz",JB_izlaz);
    textControlsPane.add("JB_help",JB_help);
    setContentPane(textControlsPane);
    setSize(800,600);
    Fun.center(this);
  }

  class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer() { super();}

      public void setValue(Object value) {
          if (formatter==null) {
              formatter = DateFormat.getDateInstance();
              setHorizontalAlignment(RIGHT);
          }
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment(RIGHT);
      }
  }

  /**
   * Writes the same mark to every row through the model; it returns true when done, or false after
   * printing any exception.
   */
  private boolean oznaci_sve(boolean ozna) {
    try {
      for(int i=0;i<jt.getRowCount();i++) {
        jt.getModel().setValueAt(new Boolean(ozna),i,0);
      }
      return true;
    }
    catch(Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Parses the filter fields, runs the grouped query and returns rows of six cells in vnames
   * order, rebuilding oids alongside; any exception makes it return null.
   */
  private Vector getFileStats() {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // The fields are read as text, so the shown text is used even when the formatted field has
      // not yet committed it as its value.
      i_konto = Fun.Str2Int(w_konto.getText());
      i_sifpart = Fun.Str2Int(w_sifpart.getText());
      i_sifpartdo = Fun.Str2Int(w_sifpartdo.getText());
      d_datumdo = Fun.Str2Date(w_datumdo.getText().trim(),dateFormat);
      // Adds up only the amounts with oznaka 1, counting all others as 0, for each partner, name,
      // veza, date and oid, using only rows with os = 0 dated up to the limit; groups whose
      // absolute total is under 0.01 are dropped, so 150.00 and -150.00 net to 0 and disappear;
      // the left join keeps rows that have no partner record; results are sorted by partner code,
      // veza and date.
      String sql =
        " select "+
        "        t1.sifpart "+
        ",         t2.nazpart1"+
        ",         t1.veza    "+
        ",         t1.datumd  "+
        ",         t1.oid     "+
        ",  sum(coalesce( "+
        "        case when t1.oznaka=1 then "+
        "                  t1.iznos "+
        "               else 0.0 "+
        "      end, 0.0)) as duguje "+
        "  from tkupci t1 left join tpartner t2 on "+
        "                            t2.poduzece  = t1.poduzece and "+
        "                   t2.sifpart   = t1.sifpart "+
        "      where  "+
        "      t1.poduzece = ? "+
        " and t1.godina   = ? "+
        " and t1.oj       = ? "+
        " and t1.konto    = ? "+
        " and t1.sifpart >= ? "+
        " and t1.sifpart <= ? "+
        " and t1.datumd  <= ? "+
        " and t1.os       = 0 "+
        " group by 1,2,3,4,5 "+
        " having abs(sum(coalesce( "+
        "            case when t1.oznaka=1 then "+
        "                  t1.iznos   "+
        "         else 0.0 "+
        "    end, 0.0))) >= 0.01"+
        " order by 1,3,4";
      // The placeholders are bound in this order: company, year, store, account, partner from,
      // partner to, date; a session value that is not numeric throws here, and the method returns
      // null.
      stmt = con.prepareStatement(sql);
      stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2,Integer.parseInt(w_godina.trim()));
      stmt.setInt(3,Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(4,i_konto);
      stmt.setInt(5,i_sifpart);
      stmt.setInt(6,i_sifpartdo);
      stmt.setDate(7,new java.sql.Date(d_datumdo.getTime()));
      rs = stmt.executeQuery();
      Vector results = new Vector();
      Vector red = null;
      oids = new Vector();
      // Each row starts unticked; the date is stored already formatted as text, so column 4 holds
      // strings rather than dates.
      while(rs.next()) {
        red = new Vector();
        red.add(new Boolean(false));
        red.add(new Integer(Fun.myGetInt(rs,"sifpart")));
        red.add(Fun.myGetString(rs,"nazpart1").trim());
        red.add(new Integer(Fun.myGetInt(rs,"veza")));
        red.add(Fun.FormatDate(rs.getDate("datumd")));
        red.add(new Double(Fun.myGetDouble(rs,"duguje")));
        results.add(red);
        // The oid is added in the same pass as its row, which keeps index i of oids in step with
        // row i of results.
        oids.add(new Long(Fun.myGetLong(rs,"oid")));
      }
      rs.close();
      stmt.close();
      return results;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
    finally {
      try {
        rs.close();
      } catch(Exception e) {}
      try {
        stmt.close();
      } catch(Exception e) {}
    }
  }
  /**
   * setModel with a different model makes JTable rebuild its columns from that model, dropping
   * renderers, editors and widths, so the column setup runs after it; the second setModel passes
   * the same model and changes nothing, so the setup applied just before it stays in place.
   */
  public void pomrefresh() {
    Vector refresh = getFileStats();
    _model.setDataVector(refresh,vnames);
    set_table_property();
    jt.setModel(_model);
    set_table_property();
    jt.setModel(_model);
  }
  /**
   * Assumes six view columns in vnames order; column 0 gets the tick renderer and editor, and
   * column 5 uses two decimals with grouping, so 1234567.5 is shown as 1,234,567.50 in the default
   * locale's separators.
   */
  private void set_table_property() {
    Font pomfont = new Font("Dialog", Font.BOLD, 14);
    jt.getTableHeader().setFont(pomfont);
    // -- definiraj header
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while(enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(320);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(120);
    DecimalFormat kune = new DecimalFormat("###,###,##0.00");
    // -- poravnanja
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(new CheckCellRenderer());
    // The editor is an inner class so it can reach jt; tf.new binds it to this frame.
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
  ////////////////////////////////// -- za JCheckBox
  class Cell_0_Editor extends JCheckBox implements TableCellEditor {

    /**
     * Listeners are kept as class and listener pairs; changeEvent is one shared event, sent with
     * every stop or cancel notice.
     */
    protected EventListenerList listenerList = new EventListenerList();
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    public Cell_0_Editor() {
      addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // When several rows are selected, the new state goes to each of them except the row
          // being edited, which gets it through getCellEditorValue once editing stops: with rows 1
          // to 3 selected, ticking row 2 sets rows 1 and 3 directly and row 2 through the editor;
          // with a single row, only that row changes.
          boolean st = isSelected();
          int br = jt.getSelectedRowCount();
          int edr = jt.getEditingRow();
          int[] redovi = jt.getSelectedRows();
          if(br > 1) {
            for(int i=0;i<br;i++) {
              if(edr != redovi[i]){
                jt.getModel().setValueAt(new Boolean(st),redovi[i],0);
              }
            }
          }
          // Stopping the edit right away makes the table store the value on the same click instead
          // of waiting for focus to move.
          fireEditingStopped();
        }
      });
      setHorizontalAlignment(JLabel.CENTER);
    }
    public void addCellEditorListener(CellEditorListener listener) {
      listenerList.add(CellEditorListener.class, listener);
    }
    public void removeCellEditorListener(CellEditorListener listener) {
      listenerList.remove(CellEditorListener.class, listener);
    }
    protected void fireEditingStopped() {
      // getListenerList returns a flat array with each class at index i and its listener at i+1,
      // so matching the class entry and reading i+1 reaches every registered listener.
      Object[] listeners = listenerList.getListenerList();
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == CellEditorListener.class) {
          ((CellEditorListener)listeners[i+1]).
            editingStopped(changeEvent);
        }
      }
    }
    protected void fireEditingCanceled() {
      Object[] listeners = listenerList.getListenerList();
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == CellEditorListener.class) {
          ((CellEditorListener)listeners[i+1]).
            editingCanceled(changeEvent);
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
    public boolean isCellEditable(EventObject event) { return true; }
    public boolean shouldSelectCell(EventObject event) { return true; }
    /**
     * The table stores whatever the check box shows at the moment editing stops.
     */
    public Object getCellEditorValue() { return new Boolean(isSelected());}
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
      try {
        // A cell value that is not a Boolean is printed and leaves the check box as it was.
        setSelected(((Boolean)value).booleanValue());
      }
      catch(Exception e) {
        System.out.println(e.getMessage());
      }
      return this;
    }
  }
  ////////////////////////////////// -- kraj JCheckBox
  ////////////////////////////////// -- za JCheckBox
  static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
    /**
     * Border for cells without focus; a focused cell gets the look and feel's focus border
     * instead.
     */
    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
      setHorizontalAlignment(SwingConstants.CENTER);
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // One instance paints every cell in the column, so a value that is not a Boolean keeps the
      // tick state of the last cell painted.
      if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        setSelected(b.booleanValue());
      }
      // Selection colours are used only for selected cells without focus; the focused cell keeps
      // the normal colours and gets the highlight border.
      setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
      setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
      setFont(table.getFont());
      setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
      return this;
    }
  }
  ////////////////////////////////// -- kraj CheckBox

  public static void main(String[] args) {
    // args needs at least seven entries, which the constructor reads by position; a shorter array
    // throws, and the exception is caught and reported here.
    try {
      Sk06p37 tf = new Sk06p37(args);
      tf.setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

/*
 * Shows the tvirman rows of one poduzece, godina and trgovina (matched against oj) whose statprt
 * is above zero, lets the user tick rows, and opens follow-up programs chosen by w_ver. The
 * constructor reads connection settings through IniXml, opens the single JDBC connection kept in
 * con, loads rows with getFileStats and wires the buttons. Every button that changes data calls
 * pomrefresh afterwards, which reloads the rows and reapplies the column setup. Cell_0_Editor
 * writes each tick to the daliprt column at once, so the selection lives in the database rather
 * than in the table model. sql_where narrows each load, and uvjet_trazi records the redni keys of
 * the last load so the bulk tick update stays within the listed rows.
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
import java.awt.Dimension;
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
import java.sql.SQLException;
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

public class Li03p03 extends MyJFrame {

  // Li03p03 - ponovljena stampa virmana

  // varijable iz ini data
  public String w_prghelp = "Li03p03"; 
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = ""; 
  
  /**
   * Opened once in the constructor and shared by every query and update in this class; it is
   * closed both by the Izlaz button and when the window closes.
   */
  public Connection con; 
  public int wbrojac = 0;
  protected JLabel poruka;
  public static Color pozadina = new Color(225,225,225);
  /**
   * Appended as is between the fixed filter and "order by" in getFileStats, and passed on to
   * Li03p06, so it must start and end with a space; the default " " adds no filter.
   */
  public String sql_where = " ";
  public String sql_opis = "";
  public String sql_datum = "";
  public String sql_datumod = "";
  public String sql_datumdo = "";
  public String sql_sifzir = "";
  public String sql_zirovl = "";
  /**
   * Rebuilt by getFileStats as a parenthesised list of the loaded redni values and pasted into the
   * IN clause of oznaci_sve.
   */
  String uvjet_trazi = "( ";
  
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater   = "";
  /**
   * Picks the title, the printing and disk programs, the correction program and the disk button
   * label; the code tests only for "0", "1" and "2".
   */
  public String w_ver = "0";
  
  public JFormattedTextField w_sumvir;
  /**
   * Running total of the iznos of ticked rows. oznaci_daliprt adjusts it per click, and get_suma
   * replaces it with a fresh database sum on construction and on every refresh.
   */
  public double d_sumvir = 0.00;
  /**
   * Reference to this frame for the anonymous listeners, which pass it to the called programs'
   * main methods.
   */
  Li03p03 tf;

  JTable jt;
  Vector vnames;
  /**
   * Holds the data after the first refresh; the initial load uses the model JTable builds
   * internally from the vectors.
   */
  DefaultTableModel _model = new DefaultTableModel();

  // Constructor of main frame
  public Li03p03(String[] args) {
    setSize(964, 555);
    
    tf = this;
    
    // args must hold at least nine entries, since index 8 is read below; the first seven fill the
    // context fields by fixed position.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    // A blank ninth argument keeps w_ver at "0".
    if (args[8].trim().length() > 0) w_ver = args[8];
    
    // Any w_ver other than "0", "1" or "2" leaves the title unset.
    if(w_ver.compareTo("0")==0)
      setTitle("Ponovljena štampa virmana");
    if(w_ver.compareTo("1")==0)
      setTitle("Ponovljena štampa virmana (HUB3)");
    if(w_ver.compareTo("2")==0)
      setTitle("Ponovljena štampa virmana (SEPA)");
   
    try {
      // A failure here is only printed, and the reads below still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    
    // varijable iz ini data
    helpDirectory = (String)IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
    dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
    dbUser = (String)IniXml.opcije.get("dbUser","N/A");
    dbPassword = (String)IniXml.opcije.get("dbPassword","N/A");
    
    try{
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, the exception is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle){sqle.printStackTrace();System.out.println (sqle.getMessage());}
    
    // Closing the window closes the connection; the Izlaz button does the same before dispose.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try{
          con.close();
        }
        catch (Exception sqle){sqle.printStackTrace();System.out.println (sqle.getMessage());}
      }
    });

    // Get file stats as vector of vectors
    Vector stats = getFileStats();

    // Make vector of column names
    vnames = new Vector();
    // The order must match the order of values added per row in getFileStats, because columns are
    // addressed by index everywhere. A "\n" splits a heading over two lines for
    // MultiLineHeaderRenderer.
    vnames.add(Fun.Convert("Sel."));
    vnames.add(Fun.Convert("Redni"));
    vnames.add(Fun.Convert("Datum\nDVO"));
    vnames.add(Fun.Convert("Opis"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Naziv partnera"));
    vnames.add(Fun.Convert("Iznos \nukupno"));
    vnames.add(Fun.Convert("Broj \nprintanja"));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Broja~"));

    // Make resizable jtable
    jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths below are kept as set and the scroll pane scrolls
    // horizontally.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    jt.setRowSelectionAllowed(true);

    // Make scrollable jtable
    JScrollPane jsp = new JScrollPane(jt);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // Column 9 holds the redni key used by the editor, delete and correction; the same widths are
    // set again in pomrefresh.
    jt.getColumnModel().getColumn(0).setPreferredWidth( 40);  //clm
    jt.getColumnModel().getColumn(1).setPreferredWidth( 60);  //rbr
    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);  //dat
    jt.getColumnModel().getColumn(3).setPreferredWidth(160);  //opis
    jt.getColumnModel().getColumn(4).setPreferredWidth( 60);  //part
    jt.getColumnModel().getColumn(5).setPreferredWidth(190);  //naziv part
    jt.getColumnModel().getColumn(6).setPreferredWidth(110);  //iznos
    jt.getColumnModel().getColumn(7).setPreferredWidth( 75);  //br printanja
    jt.getColumnModel().getColumn(8).setPreferredWidth( 80);  //datum zadnjeg printanja
    jt.getColumnModel().getColumn(9).setPreferredWidth( 80);  

    // Use MultiLineHeaderRenderer class for multi-line table headings
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Make right, center and left aligned renderers
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(JLabel.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);
    DecimalFormat kune = new DecimalFormat("###,###,##0.00");

    // Return jtable editable Boolean column
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(new CheckCellRenderer());
    // Force right aligned numerical column
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(new ColorDateRenderer());
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_left);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new ColorDecimalRenderer(kune));
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(new ColorDateRenderer());
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);

    // The check column's editor writes each click straight to the database via oznaci_daliprt.
    namecol0.setCellEditor(new Cell_0_Editor());

    //Create the buttons.
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('M');

    JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
    JB_ispravak.setMnemonic('K');

    // Label and mnemonic follow w_ver: "2" gives the SEPA-XML button, every other value gives
    // Disketa.
    JButton JB_disk = new JButton(w_ver.compareTo("2")==0 ? "SEPA-XML" : "Disketa");
    if(w_ver.compareTo("2")==0)
      JB_disk.setMnemonic('S');
    else
      JB_disk.setMnemonic('D');

    JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
    JB_brisi.setMnemonic('B');
    JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
    JB_dsve.setMnemonic('-');
    JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic('T');

    JButton JB_rekap = new JButton(Fun.Convert("Rekap."));
    JB_rekap.setMnemonic('R');

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');
    JButton JB_exit = new JButton("Izlaz");
    JB_exit.setMnemonic('I');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('P');

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Seven slots; par[6] carries the program id that Autorizacija checks before any work is
        // done.
        String[] par = {"","","","","","","",};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li03p03_2";

        if (Autorizacija.Autorizacija(par)) {
          try {
            // Exactly one program runs for "0", "1" or "2"; any other value passes authorization
            // and does nothing.
            if(w_ver.compareTo("0")==0)
              Li03p03_2.main(par,tf);
            if(w_ver.compareTo("1")==0)
              Li03p13_2.main(par,tf);
            if(w_ver.compareTo("2")==0)
              Li03p23_2.main(par,tf);
            
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null, er.getLocalizedMessage());
          }
        }else {
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }
      }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Eight slots, because the correction program also receives the selected row's key in
        // par[7].
        String[] par = {"","","","","","","","",};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li03p05";

        if (Autorizacija.Autorizacija(par)) {
          try {
            int yk = jt.getSelectedRow();
            if (yk>-1){
              // After authorization, par[6] is reused for the operator instead of the program id.
              par[6] = w_operater;
              // getValueAt takes a view column, so model column 9 is converted, which keeps the
              // key lookup right even if columns are moved.
              par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(9)).toString();
              if(w_ver.compareTo("0")==0)
                Li03p05.main(par,tf);
              else
                Li03p15.main(par,tf);
              
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }else{
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj virman za ispravak"));
            }
          } catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null, er.getLocalizedMessage());
          }

        }else {
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }
      }
    });
    JB_disk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","","",};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li03p03_3";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if(w_ver.compareTo("0")==0)
              Li03p03_3.main(par,tf);
            if(w_ver.compareTo("1")==0)
              Li03p13_3.main(par,tf);
            if(w_ver.compareTo("2")==0)
              Li03p23_3.main(par,tf);
            
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null, er.getLocalizedMessage());
          }
        }else {
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }

      }
    });
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          if (Fun.DaNeDialog(null, Fun.Convert("@eli{ li stvarno obrisati ozna~ene virmane?"))){
            // Every row is checked, and each ticked one is removed by its redni. The table is
            // reloaded only after the loop, so row indexes stay stable while it runs.
            for (int i = 0;i<jt.getRowCount();i++){
              if ((Boolean)jt.getValueAt(i,jt.convertColumnIndexToView(0))){
                Long br = (Long)jt.getValueAt(i,jt.convertColumnIndexToView(9));
                obrisi_virman(br);
              }
            }
            pomrefresh();
          }
        } catch (Exception ep) {
          Fun.ErrDialog(null, ep.getLocalizedMessage());
        }
      }
    });
    JB_dsve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          // The bulk update touches only the redni values in uvjet_trazi from the last load; the
          // refresh then shows the new ticks and the new sum.
          oznaci_sve(false);
          pomrefresh();
        } catch (Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage());
        }
      }
    });
    JB_ssve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          oznaci_sve(true);
          pomrefresh();
        } catch (Exception er) {
          er.printStackTrace();
          Fun.ErrDialog(null, er.getLocalizedMessage());
        }
      }
    });
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","","",};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li03p03_1";

        if (Autorizacija.Autorizacija(par)) {
          try {
            Li03p03_1.main(par,tf);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }else {
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }
      }
    });
    JB_rekap.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Fourteen slots for Li03p06; after authorization par[6] to par[10] carry the operator and
        // the current search settings.
        String[] par = {"","","","","","","","","","","","","",""};
 
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li03p06";

        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater;
            par[7] = sql_opis;
            par[8] = sql_datum;
            
            // Repeats the fixed statprt filter in front of sql_where, so the recap sees the same
            // row set as the table.
            par[9] = "   and t1.statprt > 0 "+sql_where;
            par[10] = sql_zirovl;
            Li03p06 myprg = new Li03p06();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception er) {
            er.printStackTrace();
            Fun.ErrDialog(null, er.getLocalizedMessage());
          }

        }else {
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }
      }
    });
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        pomrefresh();
      }
    });
    // The frame is hidden before the connection is closed, and it is disposed even if the close
    // throws.
    JB_exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        try{
          con.close();
        }
        catch (Exception sqle){sqle.printStackTrace();System.out.println (sqle.getMessage());}
        dispose();
      }
    });
    JB_help.addActionListener( new ActionListener (){
      public void actionPerformed(ActionEvent event){   
          String[] ppp = new String[1];
          // Builds the path helpDirectory/Li03p03.pdf from w_prghelp and hands it to Fun.run.
          ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
          try{
            Fun.run(ppp);
          }catch (Exception e)
          {
            e.printStackTrace();
          }// CATCH EXC
        }
      });

    // Make status texts
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Shares the kune pattern with the amount column, so the sum shows in the same format, such as
    // 1,234.50.
    w_sumvir = new JFormattedTextField(kune);
    // The starting sum comes from the database, not from the loaded rows.
    d_sumvir = get_suma();
    w_sumvir.setValue(new Double(d_sumvir));
    w_sumvir.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sumvir = new JLabel(Fun.Convert("Suma po virmanima"));
    l_sumvir.setLabelFor(w_sumvir);

    w_sumvir.setEditable(false);
    w_sumvir.setPreferredSize(new Dimension(100, 16));

    // JPanel's default FlowLayout ignores the BorderLayout arguments, so components appear left to
    // right in the order they are added.
    JPanel p1 = new JPanel();
    p1.add(l_sumvir, BorderLayout.NORTH);
    p1.add(w_sumvir, BorderLayout.NORTH);
    p1.add(poruka, BorderLayout.CENTER);

    // Make buttons panel
    JPanel p = new JPanel();
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_disk,   BorderLayout.CENTER);
    p.add(JB_brisi,   BorderLayout.CENTER);
    p.add(JB_dsve, BorderLayout.CENTER);
    p.add(JB_ssve, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_rekap, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_exit,   BorderLayout.CENTER);
    p.add(JB_help,   BorderLayout.CENTER);

    // Get content pane
    Container contentPane = getContentPane();
    // Stacks the table, the sum and status row, and the button row vertically.
    BoxLayout pgBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(pgBox);

    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(p);

    Fun.center(this);
  } // Li03p03





  /**
   * A checkbox editor for column 0. Each click is saved to daliprt and editing stops at once, so
   * the table then stores getCellEditorValue in the model.
   */
  class Cell_0_Editor extends JCheckBox implements TableCellEditor{
    protected EventListenerList listenerList = new EventListenerList();
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    public Cell_0_Editor() {
      super();
      addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          boolean st = isSelected();
          // getEditingRow is the row being edited; its column 9 key names the tvirman row to
          // update.
          Long br = (Long)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(9));
          oznaci_daliprt(br,st);
          // Without this, the table would stay in edit mode and the model value would not change.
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

    protected void fireEditingStopped() {
      Object[] listeners = listenerList.getListenerList();
      // EventListenerList stores class and listener as alternating pairs, so a matching class at i
      // is followed by its listener at i+1.
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i]==CellEditorListener.class) {
          CellEditorListener listener =(CellEditorListener)listeners[i+1];
          listener.editingStopped(changeEvent);
        }
      }
    }
    protected void fireEditingCanceled() {
      Object[] listeners = listenerList.getListenerList();
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i]==CellEditorListener.class) {
          CellEditorListener listener =(CellEditorListener)listeners[i+1];
          listener.editingCanceled(changeEvent);
        }
      }
    }

//.implement TableCellEditor
    public void cancelCellEditing() {
      fireEditingCanceled();
    }
    public boolean stopCellEditing() {
      fireEditingStopped();
      return true;
    }
    public boolean isCellEditable(EventObject event) {
      return true;
    }
    public boolean shouldSelectCell(EventObject event) {
      return true;
    }
    /**
     * Reports the checkbox state after the click, which the table writes into the model.
     */
    public Object getCellEditorValue() {
      return new Boolean(isSelected());
    }

    /**
     * A null or non-Boolean value fails the cast; the exception is printed, and the checkbox keeps
     * its previous state.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      try {
        setSelected((Boolean)value);
      }
      catch (Exception e) {System.out.println(e.getMessage());}
      return this;
    }//a.public Component getTableCellEditorComponent
  }

  /**
   * Renders column 0 as a checkbox; a non-Boolean value leaves the previous tick state in place.
   */
  class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);

    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        this.setSelected(b.booleanValue());

      }
      this.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
      this.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
      // Set after the selection colours, so the checkbox always ends up with the pozadina
      // background, whatever the selection state.
      super.setBackground(pozadina);
      this.setFont(table.getFont());
      // Only the focused cell gets the look-and-feel focus border; the others get the empty
      // 1-2-1-2 border.
      this.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);

      return this;
    }
  }

  /**
   * Labels are painted with pozadina, except selected rows, which get the look-and-feel selection
   * colour.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer {
    public ColorCellRenderer() {
       super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      // Read before the superclass call so the selection colour is available for the override
      // below.
      Color oldColor = DefaultLookup.getColor(this, this.ui, "Table.selectionBackground");
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      boolean raz = (boolean)isSelected;
      super.setBackground(pozadina); 
      if(raz)
        super.setBackground(oldColor); 
      
      
      return pt;
    }
  }

  /**
   * Same colour rule as ColorCellRenderer, applied on top of DateRenderer's date formatting.
   */
  class ColorDateRenderer extends DateRenderer {

    public ColorDateRenderer() {
       super();
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      Color oldColor = DefaultLookup.getColor(this, this.ui, "Table.selectionBackground");
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      boolean raz = (boolean)isSelected;
      super.setBackground(pozadina); 
      if(raz)
        super.setBackground(oldColor); 
      
      
      return pt;
    }
  }
  
  /**
   * Same colour rule as ColorCellRenderer, applied on top of DecimalRenderer's number formatting.
   */
  class ColorDecimalRenderer extends DecimalRenderer {
    
    public ColorDecimalRenderer(String pattern) {
      super(pattern);
    }
    
    public ColorDecimalRenderer(DecimalFormat formatter) {
      super(formatter);
   }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      Color oldColor = DefaultLookup.getColor(this, this.ui, "Table.selectionBackground");
      Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      boolean raz = (boolean)isSelected;
      super.setBackground(pozadina); 
      if(raz)
        super.setBackground(oldColor); 
      
      
      return pt;
    }
  }
  
  /**
   * Runs one query joining partner names and DVO dates. It returns one ten-element Vector per row
   * in column order, and rebuilds uvjet_trazi as a side effect. On any exception it prints the
   * error and returns null.
   */
  public Vector getFileStats() {
    try{
      String sql = "select "+
      " t1.* ,"+
      "        coalesce(t2.nazpart1,t1.pm_nazpart1) as nazpart1, "+
      "        t3.datdvo "+
      " from "+
      " tvirman t1 left join tpartner t2 on "+
      "                 t1.poduzece  = t2.poduzece and "+
      "           t1.sifpar    = t2.sifpart "+
      "        left join tufa t3 on "+
      "           t3.poduzece  = t1.poduzece and "+
      "           t3.godina    = t1.godina   and "+
      "           t3.oj        = t1.oj       and "+
      "           t3.redbru    = t1.redbru "+
      " where t1.poduzece = "+w_poduzece+
      "   and t1.godina   = "+w_godina+
      "   and t1.oj       = "+w_trgovina+
      "   and t1.statprt > 0";

      // Example: with sql_where " " the tail reads "statprt > 0 order by t1.redbru desc"; newest
      // redbru comes first.
      sql = sql+sql_where+"order by t1.redbru desc";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      Vector results = new Vector();
      Vector red = null;

      // Make iteration over resultset
      int daliprt = 0;
      int vrsta = 0;
      int w_redni = 0;
      // Reset on each load so the list holds only the rows just read.
      uvjet_trazi = "( ";
      boolean prvi_prolaz = true;
      while (rs.next()) {
        red = new Vector();
        
        w_redni = Fun.myGetInt(rs, "redni");
        if(prvi_prolaz){
          // Example: redni 12, 15 and 20 give "(  12", then ", 15", ", 20", and after the loop "(
          // 12, 15, 20)".
          uvjet_trazi = uvjet_trazi + " "+w_redni;
          prvi_prolaz = false;
        }else{
          uvjet_trazi = uvjet_trazi + ", "+w_redni;
        }
        
        vrsta = rs.getInt("vrsta");
        daliprt = rs.getInt("daliprt");
        // A NULL daliprt counts as unticked.
        if (rs.wasNull())
          daliprt = 0;
        red.add(new Boolean(daliprt != 0));
        red.add(new Integer(rs.getInt("redbru"))); // nema decimale
        red.add(Fun.myGetDate(rs, "datdvo"));
        red.add(rs.getString("svrdoz"));
        red.add(rs.getString("sifpar"));
        // vrsta 0 shows the partner-table name, falling back to pm_nazpart1 through coalesce; any
        // other vrsta shows pm_nazpart1 directly.
        if(vrsta==0)
          red.add(rs.getString("nazpart1"));
        else
          red.add(rs.getString("pm_nazpart1"));
        red.add(new Double(Fun.myGetDouble(rs, "iznos")));
        // Kept as trimmed text, not as a number.
        red.add(rs.getString("statprt").trim());
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        try{
          // sysdat is parsed as yyyy-MM-dd; a null or unparsable value leaves the cell empty
          // instead of failing the load.
          red.add(datpom.parse(rs.getString("sysdat")));
        }catch (Exception sqlf){
          red.add(null);
        }
        
        // The row key, stored as Long because the editor, delete and correction cast column 9 to
        // Long.
        red.add(new Long(rs.getLong("redni")));

        results.add(red);

      }
      uvjet_trazi = uvjet_trazi + ")";
      rs.close();
      stmt_read.close();
      return results;
    }catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
    return null;
  }

  /**
   * Sums iznos over all ticked rows with statprt above zero for this poduzece, godina and oj. It
   * ignores sql_where, so it may include rows the current search hides. Returns 0.00 on no rows, a
   * NULL sum or an error.
   */
  public double get_suma(){
    double sv=0.00;
    
    try{
      String sql = "select  "+
      "sum(coalesce(t1.iznos,0)) as suma "+
      " from "+
      " tvirman t1 "+
      " where t1.poduzece= "+w_poduzece+
      "   and t1.godina  = "+w_godina+
      "   and t1.oj      = "+w_trgovina+
      "   and t1.statprt > 0"+
      "   and t1.daliprt = 1 ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()){
        sv = rs.getDouble("suma");
        if (rs.wasNull())
          sv = 0.00;
      }
      rs.close();
      stmt_read.close();
      
    }catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
    return sv;
  }


  /**
   * Negates poduzece instead of deleting, so a row with poduzece 5 becomes -5 and no longer
   * matches the "poduzece = 5" filters in this class. Errors are printed only.
   */
  private void obrisi_virman(Long br) {
    try {
      PreparedStatement stmt =
      con.prepareStatement("update tvirman set  poduzece = -poduzece "+
                           " where redni    = "+br);

      stmt.executeUpdate();
      stmt.close();
    } catch (SQLException e) {e.printStackTrace();
    }
  }

  /**
   * Saves daliprt as 1 or 0 for one redni, then moves d_sumvir by the amount in the row being
   * edited. Returns false only when the update throws SQLException, and in that case the sum is
   * left unchanged.
   */
  private boolean oznaci_daliprt(Long br, boolean daliprt) {
    try {
      PreparedStatement stmt =
      con.prepareStatement("update tvirman set  daliprt  = ? "+
                           " where redni    = "+br);
      if (daliprt)
        stmt.setInt(1, 1);
      else
        stmt.setInt(1, 0);
      stmt.executeUpdate();
      stmt.close();
      // Must run while editing is active, because getEditingRow is -1 once editing stops.
      if(daliprt)
        d_sumvir = d_sumvir + (Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(6));
      else
        d_sumvir = d_sumvir - (Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(6));
      // Clears floating-point residue. For example, adding 0.1 and 0.2 and then removing 0.3
      // leaves about 5.55e-17, which is shown as 0.00.
      if(Math.abs(d_sumvir)<0.001)
        d_sumvir=0.00;
      w_sumvir.setValue(new Double(d_sumvir));

      return true;
    } catch (SQLException e) {e.printStackTrace();return false;
    }
  }

  /**
   * Sets daliprt for every row whose redni is in uvjet_trazi. Callers refresh afterwards, since
   * neither the table nor d_sumvir is touched here.
   */
  private boolean oznaci_sve(boolean daliprt) {
    try {
      PreparedStatement stmt =
      con.prepareStatement("update tvirman set  daliprt  = ? "+
                           " where poduzece  = "+w_poduzece+
                           "   and oj        = "+w_trgovina+
                           "   and godina    = "+w_godina+
                           "   and statprt > 0 "+
                           " and redni in "+uvjet_trazi
                            );
    
      if (daliprt)
        stmt.setInt(1, 1);
      else
        stmt.setInt(1, 0);
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch (SQLException e) {e.printStackTrace();return false;
    }
  }
  
  /**
   * Reloads rows into _model and puts it on the table. Setting a model rebuilds the columns from
   * it, so widths, header renderers, cell renderers and the editor set in the constructor are lost
   * and must be applied again here.
   */
  public void pomrefresh() {
      Vector pom = getFileStats();
      _model.setDataVector(pom, vnames);

      //set model to the table
      jt.setModel(_model);
      
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      jt.getColumnModel().getColumn(0).setPreferredWidth( 40);  //clm
      jt.getColumnModel().getColumn(1).setPreferredWidth( 60);  //rbr
      jt.getColumnModel().getColumn(2).setPreferredWidth( 80);  //dat
      jt.getColumnModel().getColumn(3).setPreferredWidth(160);  //opis
      jt.getColumnModel().getColumn(4).setPreferredWidth( 60);  //part
      jt.getColumnModel().getColumn(5).setPreferredWidth(190);  //naziv part
      jt.getColumnModel().getColumn(6).setPreferredWidth(110);  //iznos
      jt.getColumnModel().getColumn(7).setPreferredWidth( 75);  //br printanja
      jt.getColumnModel().getColumn(8).setPreferredWidth( 80);  //datum zadnjeg printanja
      jt.getColumnModel().getColumn(9).setPreferredWidth( 80);  

      // Use MultiLineHeaderRenderer class for multi-line table headings
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }

      // Make right, center and left aligned renderers
      ColorCellRenderer renderer_right = new ColorCellRenderer();
      renderer_right.setHorizontalAlignment(JLabel.RIGHT);
      ColorCellRenderer renderer_center = new ColorCellRenderer();
      renderer_center.setHorizontalAlignment(JLabel.CENTER);
      ColorCellRenderer renderer_left = new ColorCellRenderer();
      renderer_left.setHorizontalAlignment(JLabel.LEFT);
      DecimalFormat kune = new DecimalFormat("###,###,##0.00");

      // Return jtable editable Boolean column
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(new CheckCellRenderer());
      // Force right aligned numerical column
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(new ColorDateRenderer());
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_left);
      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_left);
      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(new ColorDecimalRenderer(kune));
      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_right);
      TableColumn namecol8 = jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(new ColorDateRenderer());
      TableColumn namecol9 = jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_right);

      namecol0.setCellEditor(new Cell_0_Editor());
      
      // Replaces the running total from oznaci_daliprt with a fresh database sum and clears the
      // status text.
      d_sumvir = get_suma();
      w_sumvir.setValue(new Double(d_sumvir));
      
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));

  
  }  // pomrefresh
    

  // Main method
  public static void main(String[] args) {
    try {
      // Construction does all loading and wiring; an exception here is printed and the frame is
      // not shown.
      Li03p03 frm  = new Li03p03(args);

      frm.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }  // main


} // class Li03p03

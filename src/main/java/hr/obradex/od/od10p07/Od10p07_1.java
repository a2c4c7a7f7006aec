/*
 * Swing form for entering daily hour records into tradsat_prep, one row per company, date, Radnik
 * code, Vrsta sati code and partner code, with a read-only table listing what is already stored
 * for the chosen Radnik and date. The constructor reads settings through IniXml, opens the JDBC
 * connection con, builds fields, table and buttons, and lays them out with XmFormLayout. Choosing
 * a Radnik runs ctrl_radnik, which refills the table and the d_ukupno hours total from the
 * database. OK runs ctrl_all and then ins_data inside a manual transaction; ins_data inserts
 * through ins_sat or, after Ispravak has loaded a row via citaj_stavku and set w_ispravak to 1,
 * updates through upd_sat, while Brisanje deletes the row matching the form fields. The shared
 * fields w_ispravak, w_broj_stavke, d_ukupno and the parsed date parts carry state between these
 * steps, and date text is cut by fixed character positions, so it must be a two-digit day, a
 * separator, a two-digit month, a separator, then the year.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_OJ_Combo;
import hr.obradex.util.Tvrsat_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Anonymous listeners created in the constructor handle every button and field; the class-level
 * actionPerformed is empty because no addActionListener call in this class is given this frame.
 */
public class Od10p07_1 extends MyJFrame implements ActionListener
{
  /**
   * Integer NumberFormat with grouping switched off; the constructor configures it, while the
   * input fields use their own DecimalFormat instances.
   */
  private NumberFormat          cijeli_brojevi;

  /**
   * Base name of the help document: the help button opens helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String                 w_prghelp                        = "Od10p07_1";

  /**
   * Filled from IniXml.opcije in the constructor with "N/A" passed as the fallback argument; of
   * these paths, later code reads only helpDirectory.
   */
  public String                 helpDirectory                    = "";
  public String                 databaseDirectory                = "";
  public String                 sNameOfPdf                       = "";
  public String                 acrobatpath                      = "";
  public String                 pdfDirectory                     = "";

  /**
   * JDBC settings from IniXml.opcije; dbDriver is loaded with Class.forName and the other three go
   * straight to DriverManager.getConnection.
   */
  public String                 dbDriver                         = "";
  public String                 dbUrl                            = "";
  public String                 dbUser                           = "";
  public String                 dbPassword                       = "";

  /**
   * One connection for every query, insert, update and delete. It runs in auto-commit except while
   * the OK and Brisanje handlers switch to manual commit around their writes, and both switch it
   * back afterwards; if connecting fails in the constructor it stays null.
   */
  public Connection             con;
  /**
   * Session values copied from args[0] to args[6]. p_poduzece is parsed as an int for every SQL
   * parameter and p_trgovina for the Radnik combo, so both must be numeric or construction throws
   * NumberFormatException; all seven are also forwarded to the print and Rekapitulacija programs.
   */
  public String                 p_poduzece                       = "0";
  public String                 p_nivo                           = "0";
  public String                 p_skladiste                      = "0";
  public String                 p_trgovina                       = "0";
  public String                 p_godina                         = "0";
  public String                 p_status                         = "0";
  public String                 p_operater                       = "";

  public int                    w_stavka                         = 0;

  public String                 p_datumk                         = "";
  /**
   * Pattern for w_datum, replaced by the IniXml value in the constructor. Whatever the pattern,
   * the text is later cut at characters 0-1, 3-4 and 6 onward, so it must keep the day first, the
   * month second and single-character separators.
   */
  public String                 dateFormat                       = "dd/MM/yyyy";
  String                        stdateFormat                     = "dd.MM.yyyy";
  JLabel                        poruka;      // promjenjiva za poruke
  JLabel                        linija;
  JLabel                        linija1;

  /**
   * Scratch date fields overwritten by each method that reads w_datum: ddd is the raw text, dday
   * characters 0-1, dmonth characters 3-4, dyear the rest, and novi_datum joins them as
   * yyyy-MM-dd, the form java.sql.Date.valueOf accepts. For dd/MM/yyyy text the parts are dd, MM
   * and yyyy.
   */
  public String                 ddd;
  public String                 dday;
  public String                 dmonth;
  public String                 dyear;
  public String                 novi_datum;
  public String                 werrmsg                          = "";
  /**
   * Partner name found by ctrl_all for the entered partner code, or "" when the code is 0;
   * ins_data writes it into table column 4, so ctrl_all must run before ins_data.
   */
  public String                 w_nazpart                        = "";
  
  /**
   * w_poduzece and w_nazpod are display-only; w_sifrad, w_sifvrsat and w_sifpart hold integer
   * codes, each given to one of the combos built below, and w_brsat holds the hours for one row.
   */
  public JFormattedTextField    w_poduzece;
  public JFormattedTextField    w_nazpod;
  public JFormattedTextField    w_sifrad;
  public JFormattedTextField    w_sifvrsat;
  public JFormattedTextField    w_brsat;
  public JFormattedTextField    w_sifpart;
  public JFormattedTextField    w_datum;
  /**
   * Shows d_ukupno; neither editable nor focusable, and reset after each change to the total.
   */
  public JFormattedTextField    w_ukupno;

  /**
   * Running hours total for the Radnik and date. ctrl_radnik rebuilds it from the database,
   * ins_sat and upd_sat add the entered hours, citaj_stavku subtracts the hours of the row taken
   * for editing, and Clear sets it to 0.
   */
  public double                 d_ukupno                         = 0;

  private Font                  totalFont;

  public JFrame                 frame;
  public Tvrsat_Combo           Cvrsat;
  public Tradniko_OJ_Combo      Cradniko;
  public Tpartner_Combo         Csifpart;

  /**
   * Caller handed to the constructor; when it is non-null, a successful delete calls the static
   * Od10p07.pomrefresh.
   */
  Od10p07                       parent;
  Od10p07_1                       f1;
  private JTable                jt;
  /**
   * Fixed row count of the table model: getFileStats allocates this many rows, and clear_table and
   * citaj_broj_stavke scan all of them. The model writes straight into that array, so any
   * setValueAt at row 999 or beyond throws ArrayIndexOutOfBoundsException.
   */
  public int                    wbrojac                          = 999;
  /**
   * Table row that ins_data fills after a save, chosen by citaj_broj_stavke: the first free row
   * for a new entry, or the row of the edited Vrsta sati code.
   */
  public int                    w_broj_stavke                    = 0;
  /**
   * 0 for a new entry, 1 after Ispravak has loaded a row; ins_data uses it to choose between
   * ins_sat and upd_sat. clear_table resets it to 0, and so does a successful update.
   */
  public int                    w_ispravak                       = 0;

  /**
   * Kept as a final field so the Runnable queued at the end of the constructor can call
   * wok.doClick().
   */
  final JButton                 wok;
  /**
   * Five headers; their order fixes the column indexes 0-4 used by every setValueAt and getValueAt
   * call, and their count is the table's column count.
   */
  String[]                      titles                           = { "Šifra", "Naziv vrste sati", "Broj sati ", "Partner",
      "Naziv partnera" };

  // *******************************************************************************************************

  public Od10p07_1(String[] args, Od10p07 prnt) throws ParseException
  {
    super.setTitle ("Dnevni unos sati po radniku za rukovoditelje");

    // args must hold at least seven entries; args[7] is optional and read later as a preselected
    // Radnik code.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    f1 = this;
    parent = prnt;

    try
    {
      // Loads the settings that IniXml.opcije serves; an exception here is only printed, and the
      // lookups below still run.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try
    {
//    Spajanje na bazu prema postavkama iz IniXml klase
      String databaseDriverName = dbDriver;

      // Instantiating the driver class lets it register itself with DriverManager before the
      // connection is requested; any failure in this block is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    setSize (800, 600);

    Fun.center(this);
   
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    DecimalFormat f_poduzece = new DecimalFormat("###0");
    // Forty asterisks: the mask accepts any character in each of 40 positions.
    MaskFormatter f_nazpod = new MaskFormatter("****************************************");

    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_sifrad = new DecimalFormat("###0");
    DecimalFormat f_sifvrsat = new DecimalFormat("##0");
    // Hours display two decimals with grouping; wherever hours are read back, the text of w_brsat
    // is converted with MyDouble.parseDouble.
    DecimalFormat f_brsat = new DecimalFormat("###,##0.00");
    DecimalFormat f_ukupno = new DecimalFormat("###,##0.00");

    w_poduzece = new JFormattedTextField(f_poduzece);
    w_nazpod = new JFormattedTextField(f_nazpod);

    w_sifrad = new JFormattedTextField(f_sifrad);
    w_sifvrsat = new JFormattedTextField(f_sifvrsat);
    w_brsat = new JFormattedTextField(f_brsat);

    w_sifpart = new JFormattedTextField(f_sifpart);
    // Parsed and shown with the configured dateFormat, while the other fields use fixed number
    // formats.
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    try
    {
      // Default date: on days 1-15 the last day of the previous month, otherwise the last day of
      // the current month. On day 10 the month steps back one and the day moves to that month's
      // actual maximum; on day 20 only the day moves to the current month's maximum. Since the day
      // is at most 15 when the month steps back, the shift cannot spill into the next month, and
      // in January the lenient calendar turns month -1 into December of the year before.
      GregorianCalendar datpom = new GregorianCalendar();

      if (datpom.get(GregorianCalendar.DAY_OF_MONTH) <= 15)
      {
        datpom.set(GregorianCalendar.MONTH, datpom.get(GregorianCalendar.MONTH) - 1);
        datpom.set(GregorianCalendar.DAY_OF_MONTH, datpom.getActualMaximum(datpom.DAY_OF_MONTH));

      }
      else
        datpom.set(GregorianCalendar.DAY_OF_MONTH, datpom.getActualMaximum(datpom.DAY_OF_MONTH));

      Date odset = new Date();
      odset.setTime(datpom.getTimeInMillis());
      w_datum.setValue(odset);
    }
    catch (Exception e1)
    {};

    w_ukupno = new JFormattedTextField(f_ukupno);

    // Throws NumberFormatException for a non-numeric p_poduzece, which ends construction.
    w_poduzece.setValue(new Integer(p_poduzece));
    w_nazpod.setValue(new String(""));
    w_sifrad.setValue(new Integer(0));
    w_sifvrsat.setValue(new Integer(0));
    w_brsat.setValue(new Double(0));
    w_sifpart.setValue(new Integer(0));
    w_ukupno.setValue(new Double(d_ukupno));

    // Each combo receives the field it fills, a width and the company; the Radnik combo also gets
    // p_trgovina parsed as an int.
    Cvrsat = new Tvrsat_Combo(w_sifvrsat, 35, p_poduzece);
    Cradniko = new Tradniko_OJ_Combo(w_sifrad, 35, p_poduzece, Integer.parseInt(p_trgovina));
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

    JLabel l_poduzece = new JLabel(Fun.Convert("Poduzeće"));
    JLabel l_nazpod = new JLabel(Fun.Convert(""));
    JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
    JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati"));
    JLabel l_brsat = new JLabel(Fun.Convert("Broj sati"));

    JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
    JLabel l_datum = new JLabel(Fun.Convert("Datum"));
    JLabel l_ukupno = new JLabel(Fun.Convert("Ukupno"));

    l_poduzece.setLabelFor(w_poduzece);
    l_nazpod.setLabelFor(w_nazpod);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifrad.setLabelFor(w_sifrad);
    l_sifvrsat.setLabelFor(w_sifvrsat);
    l_brsat.setLabelFor(w_brsat);

    w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
    w_nazpod.setToolTipText(Fun.Convert(""));
    w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
    w_sifrad.setToolTipText(Fun.Convert("Radnik"));
    w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
    w_brsat.setToolTipText(Fun.Convert("Broj sati"));
    w_datum.setToolTipText(Fun.Convert("Datum za koji unosimao sate"));

    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    // Becomes nonzero only when args[7] exists and parses. A missing entry
    // (ArrayIndexOutOfBoundsException) or non-numeric text (NumberFormatException) is swallowed
    // before setValue, leaving both this and w_sifrad at 0. A nonzero value triggers the automatic
    // load queued at the end of the constructor.
    int wpomsifrad = 0;
    try
    {
      w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));
      wpomsifrad = Integer.parseInt(args[7]);
    }
    catch (Exception e1)
    {};

    // The company code and name are fixed for the session, so these fields take neither typing nor
    // focus.
    w_poduzece.setEditable(false);
    w_nazpod.setEditable(false);
    w_poduzece.setFocusable(false);
    w_nazpod.setFocusable(false);

    w_ukupno.setEditable(false);
    w_ukupno.setFocusable(false);

    totalFont = new Font("Helvetica", Font.BOLD, 20);
    w_ukupno.setFont(totalFont);
    w_ukupno.setHorizontalAlignment(JTextField.RIGHT);

    w_poduzece.setColumns(3);
    w_nazpod.setColumns(20);

    w_sifrad.setColumns(3);
    w_sifvrsat.setColumns(2);
    w_brsat.setColumns(5);

    w_sifpart.setColumns(5);
    w_datum.setColumns(6);
    w_ukupno.setColumns(6);

    // Status line shared by all handlers: ins_sat, upd_sat and brisi_stavku set green success
    // text, errors use red, and handlers blank it with a single space.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    // Horizontal separator; the layout constraints use linija.left as the left margin for labels.
    linija = new JLabel("_________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

    linija1 = new JLabel("_________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

// ******************************************************************************    
    w_poduzece.addFocusListener(new FocusAdapter()
    {
      // Focus arriving at the read-only company field is passed on to the date.
      public void focusGained(FocusEvent e)
      {
        w_datum.requestFocus();
      }
    });
// ******************************************************************************     
    w_sifrad.addFocusListener(new FocusAdapter()
    {
      // For a positive Radnik code, this checks it and loads its rows for the current date. Focus
      // then moves to the Vrsta sati field on success or returns here on failure. A code of 0 does
      // nothing, and text that does not parse as an int makes the listener throw
      // NumberFormatException.
      public void focusGained(FocusEvent e)
      {
        if (Integer.parseInt(w_sifrad.getText()) > 0)
          if (ctrl_radnik())
          {
            w_sifvrsat.requestFocus();
          }
          else
            w_sifrad.requestFocus();
      }
    });
// ******************************************************************************   
    w_sifvrsat.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        // clear_table resets w_ispravak to 0, so the value is saved and restored around it;
        // otherwise entering this field after Ispravak would make OK treat the edit as a new
        // entry. The table is then refilled by ctrl_radnik, which also recomputes d_ukupno from
        // the stored rows.
        int pomispravak = w_ispravak;
        clear_table();
        w_ispravak = pomispravak;
        if (ctrl_radnik())
          w_sifvrsat.requestFocus();
        else
          w_sifrad.requestFocus();
      }
    });
// ******************************************************************************
    w_brsat.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
      }
    });
// *******************************************************************************************************

// *******************************************************************************************************
    Object[][] stats = getFileStats();

    // Users cannot edit cells; the table changes only through setValueAt calls in this class.
    jt = new JTable(stats, titles)
    {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        return false;
      }
    };

    // Cell selection is on while row and column selection are off; Ispravak reads getSelectedRow,
    // which still reports the row of the selected cell.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // A single header renderer instance is shared by all five columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columnEnum = jt.getColumnModel().getColumns();
    while (columnEnum.hasMoreElements())
    {
      ((TableColumn) columnEnum.nextElement()).setHeaderRenderer(h_renderer);
    }
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(270);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(270);
    
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);
    
    // The code columns 0 and 3 and the hours column 2 are right-aligned; the two name columns keep
    // the default renderer.
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer(right);
    
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);
    
  
    JScrollPane jsp = new JScrollPane(jt);

// *******************************************************************************************************
    final JPanel textControlsPane = new JPanel();

    wok = new JButton("OK");
    JButton wispravak = new JButton("Ispravak");
    JButton wbrisanje = new JButton("Brisanje");
    JButton wstavka = new JButton("Stavka");
    JButton wstampa = new JButton("Štampa");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wispravak.setMnemonic(KeyEvent.VK_I);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    JButton JB_rek = new JButton(Fun.Convert("Rekapitulacija"));
    JB_rek.setMnemonic(KeyEvent.VK_R);

// *******************************************************************************************************    
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Clears the message, validates with ctrl_all, then runs ins_data with auto-commit off. A
        // false result is turned into an exception, so the single catch rolls back and shows an
        // error dialog with that exception's message; success commits.
        poruka.setText(" ");

        if (ctrl_all())
        {
          poruka.setText(" ");

          try
          {
            // Auto-commit goes off before ins_data so that its insert or update is committed or
            // rolled back as one unit.
            con.setAutoCommit(false);

            if (ins_data())
              con.commit();
            else
              throw new Exception(" Greska kod dodavanja  !!");
          }
          catch (Exception sqle)
          {
            try
            {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception e1)
            {};
          }
          try
          {
            // Runs after both success and failure, because the catch above may stop before
            // reaching its own setAutoCommit(true).
            con.setAutoCommit(true);
          }
          catch (Exception e1)
          {};
        }
      }
    });
// *******************************************************************************************************  
    wispravak.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        // -1 when no cell is selected. An empty row holds "" in column 0, so citaj_stavku fails to
        // parse it and returns false, leaving the fields as they were.
        int yk = jt.getSelectedRow();
        try
        {
          if (yk > -1)
            citaj_stavku(yk);
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
          }
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
// ******************************************************************************************************* 
    wbrisanje.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");

        try
        {
          // A Vrsta sati code of 0 means no row has been loaded. The delete key comes from the
          // form fields, so the row is normally loaded first with Ispravak.
          if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0)
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
          }
          else
          if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ? ")))
          {
            try
            {

              con.setAutoCommit(false);

              // brisi_stavku returns false only on an exception; a key that matches no row still
              // counts as success and is committed.
              if (brisi_stavku())
                con.commit();
              else
                throw new Exception(" Greska kod brisanje  !!");

              if (parent != null)
                Od10p07.pomrefresh();

              w_sifvrsat.setValue(new Integer(0));
              w_brsat.setValue(new Double(0));

              w_sifvrsat.requestFocus();
              // clear_table must run before ctrl_radnik, because ctrl_radnik writes only the rows
              // it finds plus one blank row and would leave older rows below it in place. The
              // reload also recomputes d_ukupno, which brisi_stavku leaves untouched, and
              // clear_table ends edit mode.
              clear_table();
              ctrl_radnik();
            }
            catch (Exception sqle)
            {
              try
              {
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Fun.ErrDialog(null, sqle.getLocalizedMessage());
              }
              catch (Exception e1)
              {};
            }
            try
            {
              con.setAutoCommit(true);
            }
            catch (Exception e1)
            {};
          }
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }
    });
// *******************************************************************************************************  
    wstavka.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        if (!w_poduzece.isEditable())
        {
          String[] par =
          { "", "", "", "", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Od10p07_3";

          try
          {
            par[6] = p_operater;
            par[7] = "0";
            par[8] = "";

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
          poruka.setText(" ");
        }
        else
          poruka.setText(" Prije ispravka bilo bi poželjno unesti nesto ! ");
      }
    });
// *******************************************************************************************************    
    wstampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // Arguments for Od10p07_11.main: 0-5 are session values and 6 ends up as p_operater. 7-8
          // give the date as dd-MM-yyyy for both ends of the range, 9-10 the Radnik code for both
          // ends, 11-12 the partner range 0 to 999999, 13 an SQL condition fragment and 14 a
          // blank; 15-17 stay "".
          String[] par =
          { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Od10p07_11";

          try
          {
            par[6] = p_operater;
            String filter = "";

            ddd = w_datum.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            par[7] = dday + "-" + dmonth + "-" + dyear;
            par[8] = dday + "-" + dmonth + "-" + dyear;

            // The date reaches the fragment only after java.sql.Date.valueOf has parsed it, and
            // the Radnik code only after Integer.parseInt, so the fragment carries a normalized
            // date and a plain int. For Radnik 12 it reads about " and t1.datum between 'D' and
            // 'D' and t1.sifrad between 12 and 12 and t1.sifpart between 0 and 999999", with D the
            // yyyy-MM-dd date.
            String filter_datum = java.sql.Date.valueOf(novi_datum).toString();
            filter = filter + " and t1.datum between '" + filter_datum + "' ";
            filter = filter + " and '" + filter_datum + "' ";

            par[9] = w_sifrad.getText();
            par[10] = w_sifrad.getText();
            par[11] = "0";
            par[12] = "999999";
            int filter_sifrad = Integer.parseInt(w_sifrad.getText().trim());
            filter = filter + " and t1.sifrad between " + filter_sifrad + " ";
            filter = filter + " and  " + filter_sifrad + " ";
            filter = filter + " and t1.sifpart between " + "0" + " ";
            filter = filter + " and  " + "999999" + " ";

            par[13] = filter;
            par[14] = " ";

            // Printing is handed to Od10p07_11.main through a new instance; any exception is
            // printed and the message cleared.
            Od10p07_11 myprg = new Od10p07_11();
            myprg.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));

          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }

          poruka.setText(Fun.Convert(" "));

        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }

      }
    });  
// *******************************************************************************************************    
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Resets the form for a new Radnik: codes and hours go to 0, the total to 0, and the table
        // is cleared, which also ends edit mode. The Radnik field and the first child of the
        // Radnik combo are enabled again after ins_data or the automatic load disabled them.
        w_sifrad.setValue(new Integer(0));
        w_sifvrsat.setValue(new Integer(0));
        d_ukupno = 0;
        w_ukupno.setValue(new Double(d_ukupno));
        w_brsat.setValue(new Double(0));
        clear_table();
        w_sifrad.setEditable(true);
        w_sifrad.requestFocus();
        Cradniko.getComponent(0).setEnabled( true );
      }
    });
// *******************************************************************************************************  
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent A)
      {
        // Single-element argument for Fun.run: the help PDF path built from helpDirectory and
        // w_prghelp.
        String[] ppp =
        { helpDirectory + "/" + w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
// *******************************************************************************************************
    JB_rek.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent A)
      {
        // Seven arguments for Od10p07_10.main: session values at 0-5 and, after the overwrite
        // inside the try, p_operater at 6.
        String par[] =
        { "", "", "", "", "", "", "" };

   	 	  par[0] = p_poduzece;
		    par[1] = p_nivo;
		    par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
		    par[6] = "Od10p07_10";

        try
        {
          par[6] = p_operater;

          Od10p07_10.main(par);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));

        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
      }

    });
// *******************************************************************************************************

    JPanel por = new JPanel();
    // One-cell grid holding the message label, with a preferred height of 20 pixels.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
// ******************************************************************************************************* 
    try
    {
      // GetNazpod returns a fixed literal, so the catch runs only if that call throws.
      w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
    }
    catch (Exception sqle)
    {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
    }

// *******************************************************************************************************  
    String[] constraints =
    { "l_poduzece.top=form.top+15",
      "l_poduzece.left=linija.left",
      "w_poduzece.top=l_poduzece.top",
      "w_poduzece.left=l_poduzece.right+40",
      "w_nazpod.top=l_poduzece.top",
      "w_nazpod.left=w_poduzece.right+50",
      "l_datum.top=l_poduzece.bottom+15",
      "l_datum.left=linija.left",
      "w_datum.top=l_datum.top",
      "w_datum.left=w_poduzece.left",
      "l_sifrad.top=l_datum.bottom+15",
      "l_sifrad.left=linija.left",
      "w_sifrad.top=l_sifrad.top",
      "w_sifrad.left=w_poduzece.left",
      "Cradniko.top=l_sifrad.top",
      "Cradniko.left=w_nazpod.left",
      "linija.top=l_sifrad.bottom+10",
      "linija.hcenter=form.hcenter",
      "l_sifvrsat.top=linija.bottom+15",
      "l_sifvrsat.left=linija.left",
      "w_sifvrsat.top=l_sifvrsat.top",
      "w_sifvrsat.left=w_poduzece.left",
      "Cvrsat.top=l_sifvrsat.top",
      "Cvrsat.left=w_nazpod.left",
      "l_brsat.top=l_sifvrsat.bottom+15",
      "l_brsat.left=linija.left",
      "w_brsat.top=l_brsat.top",
      "w_brsat.left=w_poduzece.left",
      "l_ukupno.top=l_brsat.top",
      "l_ukupno.left=w_poduzece.right+30",
      "w_ukupno.top=l_ukupno.top",
      "w_ukupno.left=l_ukupno.right+10",
      "jsp.top=l_brsat.bottom+20",
      "jsp.left=form.left",
      "jsp.right=form.right",
      "jsp.bottom=por.top-10",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8",
      "wok.left=form.left+120",
      "wispravak.bottom=form.bottom-8",
      "wispravak.top=wok.top",
      "wispravak.left=wok.right+4",
      "wbrisanje.bottom=form.bottom-8",
      "wbrisanje.top=wok.top",
      "wbrisanje.left=wispravak.right+4",
      "wstampa.bottom=form.bottom-8",
      "wstampa.top=wbrisanje.top",
      "wstampa.left=wbrisanje.right+4",
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wstampa.right+4",
      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4",
      "JB_rek.bottom=whelp.bottom",
      "JB_rek.top=whelp.top",
      "JB_rek.left=whelp.right+4" };

    // Constraints take the form child.edge=other.edge plus or minus an offset; every name other
    // than form matches a key given to textControlsPane.add below. Labels share linija.left, input
    // fields line up on w_poduzece.left and combos on w_nazpod.left. The table stretches between
    // the hours row and the message panel, and the buttons run rightwards from wok with 4-pixel
    // gaps along the bottom edge.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    // Preferred size of the content pane; the frame itself was already sized to 800 by 600.
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("l_datum", l_datum);
    textControlsPane.add("w_datum", w_datum);
    textControlsPane.add("w_nazpod", w_nazpod);
    textControlsPane.add("l_sifrad", l_sifrad);
    textControlsPane.add("w_sifrad", w_sifrad);
    textControlsPane.add("l_sifvrsat", l_sifvrsat);
    textControlsPane.add("w_sifvrsat", w_sifvrsat);
    textControlsPane.add("Cvrsat", Cvrsat);
    textControlsPane.add("l_brsat", l_brsat);
    textControlsPane.add("w_brsat", w_brsat);
    textControlsPane.add("Cradniko", Cradniko);
    textControlsPane.add("l_ukupno", l_ukupno);
    textControlsPane.add("w_ukupno", w_ukupno);
    textControlsPane.add("linija", linija);
    textControlsPane.add("jsp", jsp);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wbrisanje", wbrisanje);
    textControlsPane.add("JB_rek", JB_rek);
    
    setContentPane(textControlsPane);

    // radnik zadan kod poziva - odmah ucitaj njegove stavke
    if (wpomsifrad != 0)
      SwingUtilities.invokeLater(new Runnable()
      {
        // Queued at the end of the constructor and run later on the event thread. Disabling the
        // combo's first child keeps the preset Radnik fixed. The click reaches ctrl_all, which
        // passes the Radnik check, stops at the Vrsta sati code 0 and requests focus for
        // w_sifvrsat; once that field gains focus, its listener clears the table and loads the
        // rows through ctrl_radnik.
        public void run()
        {
          Cradniko.getComponent(0).setEnabled( false );
          wok.doClick();
        }
      });

  }
  
// ******************************************************************************
  public void actionPerformed( ActionEvent e )
  {
  }
  
// ******************************************************************************  
  private boolean ctrl_all() // provjera
  {

    // Checks run in this order and stop at the first failure: Radnik code nonzero, Vrsta sati code
    // nonzero, Radnik present in tradniko for the company, Vrsta sati present in tvrsat, then the
    // partner. Each failure shows a red message, focuses the offending field and returns false; an
    // SQL exception is printed and also returns false.
    if (Integer.parseInt(w_sifrad.getText().trim()) == 0)
    {
      w_sifrad.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
      return false;
    }

    if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0)
    {
      w_sifvrsat.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos sati je obavezan ! "));
      return false;
    }

////****************tradniko*******************
    try
    {
      // Only the existence of a matching row matters here; the selected column is not read.
      String sql1 = "select  sifrad     from  tradniko  where  poduzece = ?   and  sifrad   = ?";

      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read1.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));

      ResultSet rs1 = stmt_read1.executeQuery();

      if (!rs1.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Radnik ne postoji !! "));
        w_sifrad.requestFocus();
        stmt_read1.close();
        return false;
      }
      stmt_read1.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

////****************tvrsat*******************
    try
    {
      String sql1 = "select  sifvrsat       from  tvrsat  where  poduzece = ?   and  sifvrsat = ?";

      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read1.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));

      ResultSet rs1 = stmt_read1.executeQuery();

      if (!rs1.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
        w_sifvrsat.requestFocus();
        stmt_read1.close();
        return false;
      }
      stmt_read1.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

////****************tpartner*******************
    if (Integer.parseInt(w_sifpart.getText()) == 0)
    {
    	// Partner code 0 means no partner: the name is cleared and validation succeeds without a
    	// lookup.
    	w_nazpart = "";
      return true;
    }

    try
    {
      String sql1 = "select nazpart1 from tpartner where       poduzece = ? and  sifpart = ?";

      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read1.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));

      ResultSet rs1 = stmt_read1.executeQuery();

      if (!rs1.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji !! "));
        w_sifpart.requestFocus();
        stmt_read1.close();
        return false;
      }
      	// The trimmed name is kept for ins_data, which writes it to column 4 of the saved table
      	// row.
      	w_nazpart = Fun.myGetString(rs1, "nazpart1").trim();
        stmt_read1.close();
        return true;
      
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

// ******************************************************************************  
// kontrole na radnika
// ******************************************************************************
  private boolean ctrl_radnik() // provjera
  {

    // Runs the same Radnik checks as the start of ctrl_all, then loads that Radnik's stored rows
    // for the date in w_datum into the table and recomputes d_ukupno. Returns true whenever the
    // load succeeds, including when there are no rows.
    if (Integer.parseInt(w_sifrad.getText().trim()) == 0)
    {
      w_sifrad.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
      return false;
    }

////****************tradniko*******************
    try
    {
      String sql1 = "select sifrad from tradniko where       poduzece = ? and  sifrad   = ?";

      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read1.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));

      ResultSet rs1 = stmt_read1.executeQuery();

      if (!rs1.next())
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Radnik ne postoji !! "));
        w_sifrad.requestFocus();
        stmt_read1.close();
        return false;
      }
      stmt_read1.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

// ******************************************************************************
// BEGIN - dohvacanje podataka za  radnika
// ******************************************************************************    

    try
    {
      // If the text is too short, the substring exception is printed, and dday, dmonth and dyear
      // keep whatever an earlier parse left in them.
      ddd = w_datum.getText();
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      novi_datum = dyear + "-" + dmonth + "-" + dday;

    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf);
    }

    try
    {
      // tvrsat is an inner join on the Vrsta sati code, so a stored row is listed only when tvrsat
      // has that code. tpartner is a left join, so rows with partner 0 or an unknown partner still
      // appear, with a null partner name.
      String sql1 = " select         t1.sifrad   ,  t1.sifpart  ,  t1.sifvrsat ,  t1.brsat    ,  t2.nazsat   ,  t4.nazpart1    " + " from tvrsat t2, tradsat_prep t1  "
                    + " left join tpartner t4 on " + "                  t4.poduzece = t1.poduzece and          "
                    + " t4.sifpart  = t1.sifpart      " + " where         t1.poduzece =  ?"
                    + "  AND   t1.sifrad   =  ?" + "  and   datum    = ?"
                    + "  and   t2.poduzece =  ?"
                    + "  and   t2.sifvrsat =  t1.sifvrsat";

      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read1.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
      // valueOf needs yyyy-MM-dd; other text throws IllegalArgumentException, which the catch
      // below turns into false.
      stmt_read1.setDate(3, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      stmt_read1.setInt(4, Integer.parseInt(p_poduzece));

      ResultSet rs1 = stmt_read1.executeQuery();

      int brojac = 0;
      d_ukupno = 0;

      // Rows are written from index 0 in result-set order. Values come back through getString, so
      // column 2 holds String hours here, while ins_data and clear_table put Double values there;
      // d_ukupno is summed with Fun.myGetDouble.
      while (rs1.next())
      {
        jt.setValueAt(rs1.getString("sifvrsat"), brojac, 0);
        jt.setValueAt(rs1.getString("nazsat"), brojac, 1);
        jt.setValueAt(rs1.getString("brsat"), brojac, 2);
        jt.setValueAt(rs1.getString("sifpart"), brojac, 3);
        jt.setValueAt(rs1.getString("nazpart1"), brojac, 4);
        d_ukupno = d_ukupno + Fun.myGetDouble(rs1, "brsat");

        brojac++;
      }
      stmt_read1.close();
      w_ukupno.setValue(new Double(d_ukupno));
      // One blank row follows the last loaded row and becomes the first free row for
      // citaj_broj_stavke. Rows further down are left as they were, so a full refresh needs
      // clear_table first; with 999 loaded rows this write falls past the array and the catch
      // returns false.
      jt.setValueAt("", brojac, 0);
      jt.setValueAt("", brojac, 1);
      jt.setValueAt(new Double(0), brojac, 2);
      jt.setValueAt("", brojac, 3);
      jt.setValueAt("", brojac, 4);

      return true;

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

// ******************************************************************************  
  private boolean ins_data()
  {
    {

      try
      {
        // Picks the target table row before the lookup: a free row for a new entry or, in edit
        // mode, the row with the same Vrsta sati code.
        w_broj_stavke = 0;
        citaj_broj_stavke();

        try
        {
          ddd = w_datum.getText();
          dday = ddd.substring(0, 2);
          dmonth = ddd.substring(3, 5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;

        }
        catch (Exception sqlf)
        {
          System.out.println(sqlf);
        }

        // The existence check uses the same five columns that upd_sat and brisi_stavku use as
        // their key, so the same Vrsta sati with a different partner counts as a separate row.
        // Combined with w_ispravak, it leads to an insert, an update, or one of two refusals with
        // a red message.
        String sql1 = "select * from tradsat_prep where         poduzece =  ?" + "  and   datum    = ?"
                      + "  AND   sifpart  =  ?" + "  AND   sifrad   =  ?" + "  AND   sifvrsat =  ?";

        PreparedStatement stmt_read1 = con.prepareStatement(sql1);
        stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
        stmt_read1.setDate(2, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
        stmt_read1.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
        stmt_read1.setInt(4, Integer.parseInt(w_sifrad.getText().trim()));
        stmt_read1.setInt(5, Integer.parseInt(w_sifvrsat.getText().trim()));

        ResultSet rs1 = stmt_read1.executeQuery();

        if (!rs1.next())
        {
          // No existing record and not editing: a new record is inserted. If editing but the
          // record is gone, a message is shown and false is returned without touching the table.
          if (w_ispravak == 0)
          {
            if (!ins_sat())
              return false;
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta sati misteriozno nestala !"));
            stmt_read1.close();
            return false;
          }

        }
        else
        {
          // Found while editing: the row is updated, and edit mode ends so the next OK inserts.
          // Found while not editing: the entry is refused and has to go through Ispravak.
          if (w_ispravak == 1)
          {
            if (!upd_sat())
              return false;
            else
              w_ispravak = 0;
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta sati je već unesena idi kroz mijenjanje !"));
            stmt_read1.close();
            return false;
          }
        }

        stmt_read1.close();

//update jtabele               

        jt.setValueAt(w_sifvrsat.getText(), w_broj_stavke, 0);
        // Column 1 gets the literal "naziv sati" instead of the tvrsat name; the real name appears
        // after the next ctrl_radnik reload.
        jt.setValueAt("naziv sati", w_broj_stavke, 1);
        // The text of w_brsat carries the grouping and decimals of "###,##0.00" and is converted
        // with MyDouble.parseDouble. The table stores a Double, which citaj_stavku reads back
        // through toString.
        Double x = new Double(MyDouble.parseDouble(w_brsat.getText()));
        jt.setValueAt(x, w_broj_stavke, 2);
        jt.setValueAt(w_sifpart.getText(), w_broj_stavke, 3);
        jt.setValueAt(w_nazpart, w_broj_stavke, 4);

        // After the first save, the Radnik and the date are locked, so further rows go to the same
        // Radnik and date; Clear re-enables the Radnik field and combo.
        w_sifrad.setEditable(false);
        w_datum.setEditable(false);
        Cradniko.getComponent(0).setEnabled( false );

        w_sifvrsat.setValue(new Integer(0));
        w_brsat.setValue(new Double(0));

        w_sifvrsat.requestFocus();

        return true;
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
    }

  }  // ins_data 

// ******************************************************************************  
  private boolean ins_sat() // unos sati
  {
    // Parameter index, incremented after each set call, so the set calls must follow the column
    // order of the insert: poduzece 1, datum 2, sifrad 3, sifvrsat 4, sifpart 5, brsat 6, brobrad
    // 7.
    int g = 1;

    try
    {
      PreparedStatement stmt = con
          .prepareStatement("insert into tradsat_prep ( poduzece , datum    , sifrad   , sifvrsat , sifpart  , brsat    , brobrad   ) values (?,?,?,?,?,?,?)");

      stmt.setInt(g++, Integer.parseInt(p_poduzece)); // poduzece

// ******************************************************************************                                             
      try
      {
        ddd = w_datum.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(g++, java.sql.Date.valueOf(novi_datum)); // datum "2006-01-01"

      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      stmt.setInt(g++, Integer.parseInt(w_sifrad.getText().trim())); // sifrad
      stmt.setInt(g++, Integer.parseInt(w_sifvrsat.getText().trim())); // sifvrsat
      stmt.setInt(g++, Integer.parseInt(w_sifpart.getText().trim())); // sifpart   
      stmt.setDouble(g++, MyDouble.parseDouble(w_brsat.getText().trim())); // broj sati
      // brobrad is written as 0 for each new row.
      stmt.setDouble(g++, 0); // broj obrade

      stmt.executeUpdate(); // dodavanje novog sloga
      stmt.close();

      // The total grows by the entered hours; a total of 6.50 plus an entry of 1.50 becomes 8.00.
      d_ukupno = d_ukupno + MyDouble.parseDouble(w_brsat.getText().trim());
      w_ukupno.setValue(new Double(d_ukupno));

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

// ******************************************************************************  
  private boolean upd_sat() // azuriranje sati
  {
    // Only brsat changes; the WHERE clause uses the five key columns that ins_data used to find
    // the row. Parameters in order: brsat 1, poduzece 2, datum 3, sifrad 4, sifpart 5, sifvrsat 6.
    int g = 1;

    try
    {
      try
      {
        ddd = w_datum.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      PreparedStatement stmt = con.prepareStatement("update  tradsat_prep set  brsat = ?    where            poduzece =  ?"
                                                    + " and   datum    = ?"
                                                    + " AND   sifrad   =  ?" + " AND   sifpart  =  ?"
                                                    + " AND   sifvrsat =  ?");

      stmt.setDouble(g++, MyDouble.parseDouble(w_brsat.getText().trim())); // broj sati
      stmt.setInt(g++, Integer.parseInt(p_poduzece));
      stmt.setDate(g++, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      stmt.setInt(g++, Integer.parseInt(w_sifrad.getText().trim()));
      stmt.setInt(g++, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt(g++, Integer.parseInt(w_sifvrsat.getText().trim()));

      stmt.executeUpdate(); // promjena postojeceg sloga
      stmt.close();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");

      // Pairs with citaj_stavku, which subtracted the row's old hours. Say the total is 8.00 and
      // includes a 3.00 row: Ispravak leaves 5.00, and an update to 4.00 gives 9.00, provided no
      // reload happens in between.
      d_ukupno = d_ukupno + MyDouble.parseDouble(w_brsat.getText().trim());
      w_ukupno.setValue(new Double(d_ukupno));

      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

// ******************************************************************************  
  private boolean brisi_stavku() // brisanje podataka o satima
  {
    // Deletes by company, date, Radnik, partner and Vrsta sati taken from the form, so the partner
    // field must match the stored row. The affected-row count is not examined, and d_ukupno is
    // left for the caller's reload.
    try
    {
      try
      {
        ddd = w_datum.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

      }
      catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      PreparedStatement stmt = con.prepareStatement("delete from tradsat_prep   where            poduzece =  ?"
                                                    + " and   datum    = ?"
                                                    + " AND   sifrad   =  ?" + " AND   sifpart  =  ?"
                                                    + " AND   sifvrsat =  ?");

      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setDate(2, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
      stmt.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt(5, Integer.parseInt(w_sifvrsat.getText().trim()));

      stmt.executeUpdate(); // brisanje sloga
      stmt.close();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");

      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

// ******************************************************************************  
  private boolean citaj_stavku(int p_bst)
  {

    try
    {
      int sifvrsat = 0;
      int sifpart = 0;
      double brsat = 0;

      // Reads columns 0, 2 and 3 of the given row back into the form through toString, which works
      // whether column 2 holds a String from ctrl_radnik or a Double from ins_data. On an empty
      // row, column 0 fails to parse, so the method returns false before any field changes.
      sifvrsat = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
      w_sifvrsat.setValue(new Integer(sifvrsat));

      brsat = Double.parseDouble(jt.getValueAt(p_bst, 2).toString());
      w_brsat.setValue(new Double(brsat));

      sifpart = Integer.parseInt(jt.getValueAt(p_bst, 3).toString());
      w_sifpart.setValue(new Integer(sifpart));

      // The row's hours leave the total now, and upd_sat adds the new value after saving;
      // w_ispravak = 1 makes ins_data update instead of insert.
      d_ukupno = d_ukupno - brsat;
      w_ukupno.setValue(new Double(d_ukupno));

      w_ispravak = 1;
      return true;

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

// ****************************************************************************** 
  private Object[][] getFileStats()
  {

    // Eight slots per row are allocated, but only indexes 0-4 are filled, and the table shows five
    // columns because its column count comes from titles. Column 2 starts as a Double 0.0 in every
    // row.
    Object[][] results = new Object[wbrojac][8];
    int i = 0;
    double amount = 0;

    for (i = 0; i < wbrojac; i++)
    {
      results[i][0] = "";
      results[i][1] = "";
      results[i][2] = new Double(amount);
      results[i][3] = "";
      results[i][4] = "";

    }

    return results;

  }

  // ******************************************************************************  
  private String GetNazpod(String poduzece, String godina) throws BMException
  {

    // Neither argument is read; every call returns the same literal.
    return "PRIMJER d.d.";

  }

  // ******************************************************************************   
  class DecimalRenderer extends DefaultTableCellRenderer
  {
    /**
     * Format applied to Double cell values, with right alignment set by the constructor.
     */
    DecimalFormat formatter;

    DecimalRenderer(String pattern)
    {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter)
    {
      this.formatter = formatter;
      setHorizontalAlignment(JLabel.RIGHT);
    }

    public void setValue(Object value)
    {
      // null shows as empty text; any other value must be a Double, or the cast throws
      // ClassCastException.
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }
  // ******************************************************************************  

// ******************************************************************************  
  private boolean citaj_broj_stavke()
  {
    // Scans from row 0 and stops at the first row whose column 0 is empty or 0, or, in edit mode,
    // whose column 0 equals the Vrsta sati code in the form. With rows holding 5, 7 and then a
    // blank row, a new entry goes to row 2 and an edit of code 7 to row 1. If no row qualifies,
    // w_broj_stavke stays 0.
    int i = 0;
    int ipart = 0;
    w_broj_stavke = 0;

    for (i = 0; i < wbrojac; i++)
    {
      try
      {
        ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
      }
      catch (Exception sqle)
      {
        // Empty cells hold "", which does not parse, so they count as code 0, a free row.
        ipart = 0;
      }

      // Because this test comes first, an edit match is found only among the rows above the first
      // free one.
      if (ipart == 0)
      {
        w_broj_stavke = i;
        break;
      }

      if (ipart == Integer.parseInt(w_sifvrsat.getText()) && w_ispravak == 1)
      {
        w_broj_stavke = i;
        break;
      }

    }

    poruka.setText(Fun.Convert(" "));
    return true;

  } 

// ******************************************************************************
  private boolean clear_table()
  {
    // Blanks all wbrojac rows, with a Double 0 in column 2, and ends edit mode by zeroing
    // w_ispravak and w_broj_stavke; callers that must keep edit mode save and restore w_ispravak
    // around it.
    int i = 0;
    w_broj_stavke = 0;
    w_ispravak = 0;

    for (i = 0; i < wbrojac; i++)
    {
      jt.setValueAt("", i, 0);
      jt.setValueAt("", i, 1);
      jt.setValueAt(new Double(0), i, 2);
      jt.setValueAt("", i, 3);
      jt.setValueAt("", i, 4);
    }

    return true;

  } 

// ******************************************************************************  
  public void main_1(String[] args, Od10p07 prnt) throws ParseException
  {
// **************************************************************************************************************************
// BEGIN - kreiranje prozora
// **************************************************************************************************************************
    frame = new Od10p07_1(args, prnt);
    

    // On closing, Od10p07.pomrefresh is called. Then the connection of the object main_1 ran on is
    // closed, followed by that of the new frame; if the first close throws, the second is skipped
    // and the exception is printed.
    frame.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent e)
      {
        {
          Od10p07.pomrefresh();
          try
          {
            con.close();
            ((Od10p07_1) frame).con.close();
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }

      }
    });

// **************************************************************************************************************************
// END - kreiranje prozora
// **************************************************************************************************************************    
    frame.setVisible(true);
  }

  /**
   * Takes a second parameter, so other code calls it; it is not a JVM entry point. m itself is not
   * shown: main_1 builds the visible frame, and the close handler registered there also closes m's
   * connection.
   */
  public static void main(String[] args, Od10p07 prnt) throws ParseException
  {
    Od10p07_1 m = new Od10p07_1(args, prnt);
    m.main_1(args, prnt);

  }

}

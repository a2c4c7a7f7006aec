/*
 * Loads stock rows from two joined database tables into a checkbox table and lets the operator
 * tick rows, keeping four read-only totals in step: all rows, ticked rows, the rest, and the
 * ticked sum times 1.25. The constructor reads settings through IniXml, gets the connection con,
 * fills the table once through getFileStats, and wires buttons that pass a String[] of session
 * values to other forms when Autorizacija.K_Autorizacija returns true. The checkbox editor,
 * oznaci_sve and getFileStats all write the same w_suma_* fields. Every tick change must go
 * through one of them, or the shown totals drift from the table. pomrefresh reloads the rows and
 * puts back the column setup. main shows the frame and, while filter_sifpart is 0, clicks the
 * search button at once.
 */
package hr.obradex.mpvp.diona.di99p03;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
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

public class Vp03p03f extends MyJFrame {

  /**
   * Base name of the PDF that the help button opens from helpDirectory, giving for example
   * "N/A/Vp03p03f.pdf" when no help directory is configured.
   */
  public String w_prghelp = "Vp03p03f";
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
   * Single connection set in the constructor and shared by every query, setting lookup and dialog
   * in this class; the windowClosing listener closes it.
   */
  public Connection con;
  
  public int wbrojac = 0;
  /**
   * White base colour that each custom renderer paints first, before it picks the colour for the
   * row's tick state; being static, it is shared by all instances.
   */
  public static Color pozadina = new Color(255,255,255);

  /**
   * Appended verbatim between the fixed filters and "order by" in getFileStats, so it must be
   * blank or begin with a space and a further SQL condition; it is also forwarded to the print
   * form as par[10].
   */
  public String sql_where  = " " ;
  public String sql_opis   = "" ;
  /**
   * These three values are forwarded unchanged to the print form as par[11], par[8] and par[9];
   * nothing in this class assigns them beyond their initial empty strings.
   */
  public String sql_zirorac=   "" ;
  public String sql_datumod=   "" ;
  public String sql_datumdo=   "" ;

  /**
   * Session values copied from args[0] to args[5] in the constructor; w_poduzece is later parsed
   * as an int, so it must hold a number.
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  /**
   * Operator id from args[6]; the action handlers write it into par[6] after authorization has
   * used that slot for the form key.
   */
  public String w_operater   = "";

  /**
   * Read-only display fields for w_suma_total, w_suma_odabrano, w_suma_ostaje and the ticked sum
   * times 1.25, all formatted with the kune pattern.
   */
  public JFormattedTextField ws_ukupno,ws_odabrano,ws_ostaje,ws_pdv;
  /**
   * Static so that the static main can call doClick on it right after the frame is built.
   */
  public static JButton JB_trazi;
  public JLabel poruka;
  public JLabel poruka1;

  /**
   * This frame, kept so anonymous listeners can hand it to the child forms they open.
   */
  Vp03p03f tf;
  JTable jt;
  /**
   * Column headers kept for pomrefresh, which rebuilds the model with the same names in the same
   * order.
   */
  Vector vnames;
  /**
   * Used only by pomrefresh; the first load goes into the model that the JTable(Vector, Vector)
   * constructor makes for itself.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Shared filter values: a 0 in filter_sifpart makes main open the search form at once, and
   * filter_tipizda and filter_sifpart become par[7] and par[8] for both invoice buttons.
   */
  public static int filter_sifpart =  0 ;
  public static String filter_datumod = "";
  public static String filter_datumdo = "";
  public static int filter_izdod = 0 ;
  public static int filter_izddo = 0 ;
  public static int filter_sifpromod = 0 ;
  public static int filter_tipizda = 4 ;

  /**
   * Running totals; every update keeps w_suma_ostaje equal to w_suma_total minus w_suma_odabrano.
   */
  public double w_suma_total = 0;
  public double w_suma_odabrano = 0;
  public double w_suma_ostaje = 0;
  /**
   * A value of 1 makes getFileStats prefix each item name with a 15-character column taken from
   * sifartc; any other value, or a failed lookup, leaves the plain name.
   */
  public static int w_kljuc001_char_sifra = 0;
  /**
   * Set to 1 or 0 by DaNe_Kontrola_Dialog_3 from its checkbox, then sent to the print form as
   * par[13].
   */
  public int w_sano_oznaceni = 0 ;

  /**
   * args needs at least seven entries; fewer throw ArrayIndexOutOfBoundsException before the frame
   * is built, and main's catch then prints the error.
   */
  public Vp03p03f(String[] args) {
    super.setTitle("Odabir stavaka za fakturiranje");
    setLocation(110, 100);
    setSize(950, 800);
    // Assigned before any listener is made, so every handler that passes tf gets this frame.
    tf = this;

    addWindowListener(new WindowAdapter() {

      // Any failure while closing is swallowed, including a null con left by a failed connect.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception fff) {
        }
      }
    });

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];


    // connection to database
    try { IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
    // Each setting falls back to the literal "N/A" when IniXml has no value for it.
    helpDirectory     = (String)IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = (String)IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = (String)IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = (String)IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = (String)IniXml.opcije.get("dbUser","N/A");
    dbPassword        = (String)IniXml.opcije.get("dbPassword", "N/A");

    // Loads the driver class by name, then asks IniXml for the connection; on any failure the
    // error is printed and con stays null, so the later queries fail inside their own catch
    // blocks.
    try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        this.con = IniXml.getConnection();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Integer.parseInt is not guarded here, so a non-numeric w_poduzece throws
      // NumberFormatException out of the constructor.
      FunColor.Init_Desktop_Color(Integer.parseInt(w_poduzece));

    // The setting is trimmed and parsed; a missing value, a non-number or a lookup error all leave
    // 0, which turns the catalogue prefix off.
    try {
      w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
    } catch (Exception ep) {
      w_kljuc001_char_sifra = 0;
    }


    w_suma_odabrano = 0;
    w_suma_ostaje = 0;
    w_suma_total = 0;

    // Groups thousands and always shows two decimals, using the default locale's symbols, so
    // 1234567.5 shows as 1,234,567.50 in an English locale.
    DecimalFormat kune  = new DecimalFormat("###,###,##0.00");
    ws_ukupno = new JFormattedTextField(kune);
    ws_ukupno.setValue(new Double(0));
    ws_ukupno.setHorizontalAlignment(JTextField.RIGHT);
    JLabel ls_ukupno = new JLabel(Fun.Convert("Ukupno"));
    ws_ukupno.setFocusable(false);
    ws_ukupno.setPreferredSize(new Dimension(100, 16));

    ws_odabrano = new JFormattedTextField(kune);
    ws_odabrano.setValue(new Double(0));
    ws_odabrano.setHorizontalAlignment(JTextField.RIGHT);
    JLabel ls_odabrano = new JLabel(Fun.Convert("Odabrano"));
    ws_odabrano.setFocusable(false);
    ws_odabrano.setPreferredSize(new Dimension(100, 16));

    ws_ostaje = new JFormattedTextField(kune);
    ws_ostaje.setValue(new Double(0));
    ws_ostaje.setHorizontalAlignment(JTextField.RIGHT);
    JLabel ls_ostaje = new JLabel(Fun.Convert("Ostaje"));
    ws_ostaje.setFocusable(false);
    ws_ostaje.setPreferredSize(new Dimension(100, 16));

    ws_pdv = new JFormattedTextField(kune);
    ws_pdv.setValue(new Double(0));
    ws_pdv.setHorizontalAlignment(JTextField.RIGHT);
    JLabel ls_pdv = new JLabel(Fun.Convert("+PDV"));
    ws_pdv.setFocusable(false);
    ws_pdv.setPreferredSize(new Dimension(100, 16));



    // These fields must exist before getFileStats runs at the first load, because it writes the
    // totals into them.
    poruka = new JLabel("                    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    // This local label, not the field of the same name, is what the layout places as the 70-pixel
    // band between the totals and the buttons.
    JLabel poruka1 = new JLabel("       ");
    poruka1.setHorizontalAlignment(JLabel.CENTER);
    poruka1.setForeground(Color.red);
    // First load; when the query fails getFileStats returns null, and the table model built from
    // it simply starts with no rows.
    Vector stats = getFileStats();
    vnames = new Vector();


    // Header order fixes the column indices that getFileStats, the renderers and the checkbox
    // editor all rely on: 0 tick, 1 document, 2 line, 3 item, 4 name, 5 quantity, 6 price, 7
    // amount, 8 date.
    vnames.add(Fun.Convert("Sel."));
    vnames.add(Fun.Convert("Dokument"));
    vnames.add(Fun.Convert("Redni"));
    vnames.add(Fun.Convert("Artikal"));
    vnames.add(Fun.Convert("Naziv artikla"));
    vnames.add(Fun.Convert("kolicina"));
    vnames.add(Fun.Convert("Cijena"));
    vnames.add(Fun.Convert("Iznos \nukupno"));
    vnames.add(Fun.Convert("Datum "));

    jt = new JTable(stats, vnames);
    // With auto-resize off the preferred widths below hold exactly:
    // 40+100+60+60+230+100+100+100+120 = 910 pixels, and the scroll pane scrolls sideways if the
    // frame gets narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    jt.setRowSelectionAllowed(true);
    JScrollPane jsp = new JScrollPane(jt);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(40);//selected
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);//dokument
    jt.getColumnModel().getColumn(2).setPreferredWidth(60); //redni
    jt.getColumnModel().getColumn(3).setPreferredWidth(60);//artikal
    jt.getColumnModel().getColumn(4).setPreferredWidth(230);//naziv artikla
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);//kolicina
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);//cijena
    jt.getColumnModel().getColumn(7).setPreferredWidth(100);//ukupno
    jt.getColumnModel().getColumn(8).setPreferredWidth(120);//datum

    // One header renderer instance is shared by every column.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }


    ColorCellRenderer renderer_right  = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(JLabel.CENTER);
    ColorCellRenderer renderer_left   = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);

    // Renderers are set per column index; columns 5 to 7 share the kune format, and each
    // ColorDecimalRenderer wraps its own renderer object.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(new CheckCellRenderer());
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(new ColorDecimalRenderer(kune));
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new ColorDecimalRenderer(kune));
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(new ColorDecimalRenderer(kune));
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(new ColorDateRenderer());

    // Clicking a box in column 0 goes through this editor, which is the path that keeps the
    // selected totals in step.
    namecol0.setCellEditor(new Cell_0_Editor());

    buttonBlue JB_racun = new buttonBlue("zakljucak","Gotovina","","","",1,100,100,-10,3,
                                       FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/financije.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/financije_over.gif")),
                                       20,10);
    buttonBlue JB_vp = new buttonBlue("zakljucak","Transakcijski","","","",1,100,100,-10,3,
                                       FunColor.C_desk_f_1.getRed(),FunColor.C_desk_f_1.getGreen(),FunColor.C_desk_f_1.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/financije.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/financije_over.gif")),
                                       20,10);

    buttonBlue JB_dsve = new buttonBlue("deselec","- Sve","","","",1,100,100,-10,3,
                                       FunColor.C_desk_c_2.getRed(),FunColor.C_desk_c_2.getGreen(),FunColor.C_desk_c_2.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izbor.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izbor_over.gif")),
                                       20,10);
    // Swing mnemonics fire with Alt, so Alt+minus clears all ticks and Alt+plus sets them.
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
    buttonBlue JB_ssve = new buttonBlue("selektiraj","+ Sve","","","",1,100,100,-10,3,
                                       FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izbor.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izbor_over.gif")),
                                       20,10);
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);

    JB_trazi = new buttonBlue("trazi","Traži","","","",1,100,100,-10,3,
                                       FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),
                                       20,10);
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    
    

    
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    buttonBlue JB_stampa = new buttonBlue("stampa","Štampa","","","",1,100,100,-10,3,
                                       FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")),
                                       20,10);
    JB_stampa.setMnemonic(KeyEvent.VK_M);

    buttonBlue JB_stampa2 = new buttonBlue("stampa","Štampa","UKUPNO","","",1,100,100,-10,3,
                                       FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")),
                                       20,10);
    JB_stampa.setMnemonic(KeyEvent.VK_M);

    buttonBlue JB_exit = new buttonBlue("wizlaz","Izlaz","","","",1,100,100,-10,3,
                                       229,115,115,12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
                                       20,10);
    JB_exit.setMnemonic(KeyEvent.VK_I);

    JButton JB_help = new buttonBlue("whelp","Pomoć","","","",1,100,100,-10,3,
                                       FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
                                       new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
                                       20,10);
    JB_help.setMnemonic(KeyEvent.VK_H);

    // par[6] first carries this form's key for the authorization check and is then overwritten
    // with the operator before par goes on; slots 9 to 14 stay empty and slot 15 is "MINUS".
    JB_racun.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String[] par={"","","","","","","","","","","","","","","","","","","","","","",
                      "","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Vp03p03f";
        par[7] = ""+filter_tipizda;
        par[8] = ""+filter_sifpart;
        par[9]="";
        par[10]="";
        par[11]="";
        par[12]="";
        par[13]="";
        par[14]="";
        par[15] = "MINUS";
        if(Autorizacija.K_Autorizacija(par)){
          try{
            par[6] = w_operater;            
						// The selected sum is compared exactly with 0; only then is the message
						// dialog shown and no further form is opened.
						if (w_suma_odabrano == 0){
              FunDialog.DaNe_Poruka_Dialog(frame, "ODABRANI IZNOS = 0 ",con,par);
            }else{
              String Es = "Kreirati gotovinski račun (Fiskalizacija) ? \n"+
                          "Za odabrani iznos od "+w_suma_odabrano+" "; 
              // The child form receives par and this frame; it is both constructed directly and
              // started through its static main.
              Vp03p03f_10 formf = new Vp03p03f_10(par,tf);
              Vp03p03f_10.main(par,tf);
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception er) {
            er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());
          }
        }else{
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
      }});

    // Same par layout as the handler above but 23 slots long; here ctrl_vp must pass and the
    // operator must confirm the yes/no dialog before the next form is opened.
    JB_vp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String[] par= {"","","","","","","","","","","","","","","","","","","","","","",
                       ""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Vp03p03f";
        par[7] = ""+filter_tipizda;
        par[8] = ""+filter_sifpart;
        par[9]="";
        par[10]="";
        par[11]="";
        par[12]="";
        par[13]="";
        par[14]="";
        par[15] = "MINUS";
        if(Autorizacija.K_Autorizacija(par)){
          try{
            par[6] = w_operater;                        
            if (w_suma_odabrano == 0 ){
              FunDialog.DaNe_Poruka_Dialog(frame, "ODABRANI IZNOS = 0 ",con,par);
            }else{              
              // ctrl_vp shows its own message when a setting is missing, so a false result needs
              // no further dialog here.
              if(ctrl_vp()){
                String Es = "Kreirati Transakcijski račun ? \n"+
                            "Za odabrani iznos od "+w_suma_odabrano+" "; 
                boolean kontrola = FunDialog.DaNe_Kontrola_Dialog(frame, Es,con,par);
                if (kontrola){
                  Vp03p03f_20 formf = new Vp03p03f_20(par,tf);
                  Vp03p03f_20.main(par,tf);
                }
              }                
              // The message label is cleared only when the selected sum was not zero.
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }
          } catch (Exception er) {
            er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());
          }
        }else{
          Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
      }});


    // Clears every tick; the returned flag is only false when an exception was printed inside
    // oznaci_sve.
    JB_dsve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
            boolean wb = oznaci_sve(false);
        } catch (Exception er) {
          er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());
        }
      }});

    // Ticks every row, which makes the selected sum equal the full total.
    JB_ssve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          boolean wb = oznaci_sve(true);
        } catch (Exception er) {
          er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());
        }
      }});

    JB_trazi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

            // Only the seven session slots are sent; slot 6 names the search form for the
            // authorization check.
            String[] par={"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Vp03p03f_trazi";
            if(Autorizacija.K_Autorizacija(par)){
                    try {
                      // The search form gets this frame as tf in both its constructor and its
                      // static main.
                      Vp03p03f_trazi mojf = new Vp03p03f_trazi(par,tf);            
                      Vp03p03f_trazi.main(par,tf);            
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep){ep.printStackTrace();}
            }else{
                     Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
          }});

    JB_refres.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              pomrefresh();
          }});

    JB_stampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

            // Seventeen slots; the authorization key in par[6] is replaced by the operator, then
            // the filter values and the current SQL fragments fill par[7] to par[11].
            String[] par={"","","","","","","","","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Li03p01_3";

            if(Autorizacija.K_Autorizacija(par)){
              try {
			par[6] = w_operater;                        
                        par[7] = filter_sifpart+""; ;
                        par[8]=  sql_datumod; ;
                        par[9]=  sql_datumdo; ;
                        par[10]= sql_where;
                        par[11]= sql_zirorac;
                        // par[13] starts as "0" and is then replaced by the dialog checkbox state
                        // stored in w_sano_oznaceni, 1 when ticked.
                        par[12]= "0";  // grupiraj po dokumentu  0 ne  1 da
                        par[13]= "0";
                                 boolean tko_kontrola = DaNe_Kontrola_Dialog_3(null," Štampa?");
                                 par[13] = w_sano_oznaceni+"";


                       // The print form gets the live table jt along with par.
                       Vp03p03f_s fr = new Vp03p03f_s(par,jt);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(" "));
              } catch (Exception er) {
                er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());
              }
            }else{
                     Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
          }});
    // Same as the print handler above except that par[12] is "1" and the array has 14 slots, which
    // still reaches par[13].
    JB_stampa2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {

            String[] par={"","","","","","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Li03p01_3";

            if(Autorizacija.K_Autorizacija(par)){
              try {
			par[6] = w_operater;                        
                        par[7] = filter_sifpart+""; ;
                        par[8]=  sql_datumod; ;
                        par[9]=  sql_datumdo; ;
                        par[10]= sql_where;
                        par[11]= sql_zirorac;
                        par[12]= "1";  // grupiraj po dokumentu  0 ne  1 da
                        par[13]= "0";
                                 boolean tko_kontrola = DaNe_Kontrola_Dialog_3(null," Štampa?");
                                 par[13] = w_sano_oznaceni+"";


                       Vp03p03f_s fr = new Vp03p03f_s(par,jt);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(" "));
              } catch (Exception er) {
                er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());
              }
            }else{
                     Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
          }});



    JB_exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds a one-element argument array holding helpDirectory, a slash and w_prghelp plus
        // ".pdf", and hands it to Fun.run.
        String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};        
        try{
          Fun.run(ppp);}catch (Exception e){e.printStackTrace();}
      }});



    // p1 keeps JPanel's default flow layout, so the four label and field pairs sit in one row in
    // the order they are added.
    JPanel p1 = new JPanel();
    p1.add(ls_ukupno,BorderLayout.NORTH);
    p1.add(ws_ukupno,BorderLayout.NORTH);
    p1.add(ls_odabrano,BorderLayout.NORTH);
    p1.add(ws_odabrano,BorderLayout.NORTH);
    p1.add(ls_ostaje,BorderLayout.NORTH);
    p1.add(ws_ostaje,BorderLayout.NORTH);
    p1.add(ls_pdv,BorderLayout.NORTH);
    p1.add(ws_pdv,BorderLayout.NORTH);

    // The button panel also keeps the default flow layout, so the buttons appear left to right in
    // adding order and wrap when the frame is narrow.
    JPanel p = new JPanel();
    p.add(JB_racun, BorderLayout.CENTER);
    p.add(JB_vp, BorderLayout.CENTER);
    p.add(JB_dsve, BorderLayout.CENTER);
    p.add(JB_ssve, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_stampa2, BorderLayout.CENTER);
    p.add(JB_exit, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    JPanel textPane = new JPanel();
    // Read as written, the constraints stack the parts upward from the bottom: buttons at the form
    // bottom, a 70-pixel band above them, the totals 5 pixels higher, and the table filling all
    // space above.
    String[] constraints = new String[] {
                "jsp.left=form.left",
                "jsp.right=form.right",
                "jsp.top=form.top",
                "jsp.bottom=p1.top-5",

                "p1.left=form.left",
                "p1.right=form.right",
                "p1.top=poruka1.top-5",


                "poruka1.left=form.left",
                "poruka1.right=form.right",
                "poruka1.bottom=p.top-3",
                "poruka1.top=poruka1.bottom-70",

                "p.left=form.left",
                "p.right=form.right",
                "p.bottom=form.bottom+3"
            };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textPane.setLayout(mfm);
    textPane.add("jsp", jsp);
    textPane.add("p1", p1);
    textPane.add("poruka1", poruka1);
    textPane.add("p", p);
    this.setContentPane(textPane);

    Fun.center(this);

  }

  /**
   * Checkbox editor for column 0; each click adds or subtracts that row's column 7 amount in the
   * running totals, then ends editing so the new Boolean is written back into the table.
   */
  class Cell_0_Editor extends JCheckBox
      implements TableCellEditor {

    protected EventListenerList listenerList = new EventListenerList();
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    public Cell_0_Editor() {

      super();
      addActionListener(new ActionListener() {
              public void actionPerformed (ActionEvent event){
                boolean st = isSelected();
                // Columns are read through convertColumnIndexToView, so the document and amount
                // cells are found even when the user has dragged columns into another order.
                Integer br = (Integer)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(1));
                Double iznos = (Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(7));

                // Example: with a total of 500.00 and nothing ticked, ticking a 120.00 row gives
                // 120.00 selected, 380.00 remaining and 150.00 in the last field; unticking it
                // returns to 0, 500.00 and 0.
                if ( st){
                  w_suma_odabrano = w_suma_odabrano + iznos;
                  w_suma_ostaje = w_suma_total - w_suma_odabrano;
                  ws_ukupno.setValue(w_suma_total);
                  ws_odabrano.setValue(w_suma_odabrano);
                  ws_ostaje.setValue(w_suma_ostaje);
                  ws_pdv.setValue(w_suma_odabrano * 1.25);
                  }
                else
                  {
                  w_suma_odabrano = w_suma_odabrano - iznos;
                  w_suma_ostaje = w_suma_total - w_suma_odabrano;
                  ws_ukupno.setValue(w_suma_total);
                  ws_odabrano.setValue(w_suma_odabrano);
                  ws_ostaje.setValue(w_suma_ostaje);
                  ws_pdv.setValue(w_suma_odabrano * 1.25);
                  }

                // Tells the table editing is over, so it fetches getCellEditorValue and stores it
                // in the model; without this the cell would stay in edit mode and the renderers
                // would still read the old tick.
                fireEditingStopped();
              }
            }
      );
    }

    public void addCellEditorListener(CellEditorListener listener) {
      listenerList.add(CellEditorListener.class, listener);
    }

    public void removeCellEditorListener(CellEditorListener listener) {
      listenerList.remove(CellEditorListener.class, listener);
    }

    /**
     * getListenerList returns alternating class and listener entries; the loop steps by one but
     * acts only on class entries, whose next entry is always the listener.
     */
    protected void fireEditingStopped() {
      Object[] listeners = listenerList.getListenerList ();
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
     * Every event, a single mouse click included, starts editing, so one click is enough to toggle
     * a box.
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

    /**
     * A cell value that is null or not a Boolean raises an exception here, which is printed, and
     * the box keeps whatever state it had last.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
      try {
        setSelected( ( (Boolean) value).booleanValue());
      }catch (Exception e) {
        System.out.println(e.getMessage());
      }
      return this;
    }

  }

  /**
   * Renders column 0 as a checkbox from the cell's Boolean; a value of another type leaves the
   * previous tick drawn.
   */
  class CheckCellRenderer extends JCheckBox
                          implements TableCellRenderer {
         protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
         public CheckCellRenderer() {
             super();
             setOpaque(true);
             setBorder(m_noFocusBorder);
         }
         public Component getTableCellRendererComponent(JTable table, Object value,
											    boolean isSelected, boolean hasFocus, int row, int column) {
            if(value instanceof Boolean) {
                        Boolean b = (Boolean)value;
                        setSelected(b.booleanValue());
                 }
                 setBackground(isSelected && !hasFocus ?
                                           table.getSelectionBackground() : table.getBackground());
                 setForeground(isSelected && !hasFocus ?
                                           table.getSelectionForeground() : table.getForeground());
            super.setBackground(pozadina); // vrati bjelu pozadinu
            // The later calls overwrite the selection-based colour set above, so this column's
            // background depends only on the row's tick, light green when ticked and white
            // otherwise.
            boolean w_selected=false;
            try {w_selected = ((Boolean)jt.getValueAt(row,jt.convertColumnIndexToView(0))).booleanValue();
                 }
            catch (Exception sqle){
                 System.out.println(sqle.getMessage());
                 }
            if (w_selected)
            super.setBackground(new Color(224,240,224));  // zelenkasto ako je oznaceno
            else
            super.setBackground(new Color(255,255,255));



                 setFont(table.getFont());
                 // The focused cell gets the look-and-feel focus border; other cells get the
                 // 1/2-pixel empty border.
                 setBorder((hasFocus) ? UIManager.getBorder(
                                        "Table.focusCellHighlightBorder") : m_noFocusBorder);
                 return this;
         }
  }

  /**
   * Text renderer that colours a cell light green when its row's column 0 holds true and white
   * otherwise; a selected row always shows the look-and-feel selection background, which is read
   * before the parent renderer runs.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer {
      public ColorCellRenderer() { super(); }
      public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
       {
           Color oldColor = (Color) DefaultLookup.getColor(this, ui, "Table.selectionBackground");
           Component pt = super.getTableCellRendererComponent(table, value,	isSelected, hasFocus, row, column);
           super.setBackground(pozadina); // vrati bjelu pozadinu

           boolean w_selected=false;
           // Any failure to read the row's tick (null or not a Boolean) is printed and treated as
           // unticked.
           try {w_selected = ((Boolean)jt.getValueAt(row,jt.convertColumnIndexToView(0))).booleanValue();

                }
           catch (Exception sqle){
                System.out.println(sqle.getMessage());
                }
           if (w_selected)
           super.setBackground(new Color(224,240,224));  // zelenkasto ako je oznaceno
           else
           super.setBackground(new Color(255,255,255));

           // Selection wins over the tick colour: a ticked row that is also selected shows the
           // selection background.
           if (isSelected) super.setBackground(oldColor);
           return pt;
      }
  }

  /**
   * Applies the same tick and selection colouring as ColorCellRenderer over the date formatting
   * that DateRenderer provides.
   */
  class ColorDateRenderer extends DateRenderer {
    public ColorDateRenderer() {
        super();
        }

    public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
      Color oldColor = (Color) DefaultLookup.getColor(this, ui,"Table.selectionBackground");
      Component pt = super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, row, column);
      super.setBackground(pozadina); // vrati bjelu pozadinu

      boolean w_selected=false;
      try {w_selected = ((Boolean)jt.getValueAt(row,jt.convertColumnIndexToView(0))).booleanValue();

                 }
      catch (Exception sqle){
                 System.out.println(sqle.getMessage());
                 }
      if (w_selected)
                 super.setBackground(new Color(224,240,224));  // zelenkasto ako je oznaceno
      else
                 super.setBackground(new Color(255,255,255));

      if (isSelected) {
        super.setBackground(oldColor);
      }
      return pt;
    }

  }

  /**
   * Applies the same tick and selection colouring as ColorCellRenderer over number formatting,
   * here with the kune format passed in.
   */
  class ColorDecimalRenderer extends DecimalRenderer {

  public ColorDecimalRenderer(String pattern) {
      super(pattern);
    }

    public ColorDecimalRenderer(DecimalFormat formatter) {
      super(formatter);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
      Color oldColor = (Color) DefaultLookup.getColor(this, ui,"Table.selectionBackground");
      Component pt = super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, row, column);
      super.setBackground(pozadina); // vrati bjelu pozadinu

       boolean w_selected=false;
       try {w_selected = ((Boolean)jt.getValueAt(row,jt.convertColumnIndexToView(0))).booleanValue();

                 }
       catch (Exception sqle){
                 System.out.println(sqle.getMessage());
                 }
       if (w_selected)
                 super.setBackground(new Color(224,240,224));  // zelenkasto ako je oznaceno
       else
                 super.setBackground(new Color(255,255,255));

      if (isSelected) {
        super.setBackground(oldColor);
      }

      return pt;
    }

  }


  /**
   * Runs the item query, builds one Vector per row in header order, sums the row amounts into
   * w_suma_total and resets the selection totals; any exception is printed and null is returned.
   */
  public Vector getFileStats() {

    String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = "";
    String novi_datum = "";

    try {
      String sql = "select  * " +
                   ", t3.sifartc " +
                   " from  tinv_mp t1 " +
                   " , tartikli t3 "+
                   "where t1.poduzece = " + w_poduzece +
                   "   and t1.godina  = 2024 " +
                   "   and t1.siftrg = " + 5001 +
                   "   and t1.datinv = '2024-03-01' " +
                   "   and t1.kolinv  !=  0" +
                   "   and t1.poduzece = t3.poduzece "+
                   "   and t1.sifart  = t3.sifart  ";

      // The base query ends in spaces, so sql_where must bring its own leading space and
      // condition; the default single space leaves the statement as is.
      sql = sql + sql_where + "order by t1.sifart";


      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      Vector results = new Vector();
      Vector red = null;
      int statvir = 0;
      int brojac = 0;
      // the total is rebuilt from the loaded rows on every reload
      w_suma_total = 0;
      // Each row is a new Vector with nine cells matching vnames, appended to results in the order
      // set by order by t1.sifart.
      while (rs.next()) {
        red = new Vector();
        brojac++;
        statvir = 0;
        if (rs.wasNull())
          statvir = 0;
        // Every row starts unticked, which matches w_suma_odabrano being set to 0 after the loop.
        red.add(new Boolean(statvir!=0));

        red.add(new Integer(Fun.myGetInt(rs,"brojizd"))); //dokument
        red.add(new Integer(Fun.myGetInt(rs, "brstaiz"))); // redni broj
        red.add(rs.getString("sifart"));// Artikal
        if ( w_kljuc001_char_sifra == 1){
            // The catalogue code is trimmed, padded with 18 spaces and cut to 15 characters:
            // "AB12" becomes "AB12" plus 11 spaces, and a longer code is truncated. A null sifartc
            // throws here and the whole load returns null.
            String kataloski = (rs.getString("sifartc").trim()+"                  ").substring(0,15);
            red.add(kataloski+" "+rs.getString("nazart"));// Naziv artikla
        } else {
             red.add(rs.getString("nazart"));// Naziv artikla
        }
    
        double w_kolicina = Fun.myGetDouble(rs,"kolizl");
        red.add(new Double(w_kolicina)); // kolicina

        double w_cijena = Fun.myGetDouble(rs,"vpcije") ;
        red.add(new Double( w_cijena)); // cijena

        // Quantity times price is rounded to 2 decimals before vrabat is taken off: 2 at 10.50
        // less a vrabat of 1.00 gives 20.00.
        double w_ukupno_stavka = Fun.round(w_kolicina * w_cijena,2) - Fun.myGetDouble(rs,"vrabat");
        red.add(new  Double (w_ukupno_stavka)); // ukupno

        // datizl is read as text in yyyy-MM-dd form; a null or unparsable value throws inside the
        // inner try and leaves a null date cell while the row is kept.
        SimpleDateFormat datpom  = new SimpleDateFormat("yyyy-MM-dd");
 
         try {
              red.add(datpom.parse(rs.getString("datizl")));
        } catch (Exception sqlf) {
              red.add(null);
        }
        // The total is the plain sum of every row amount, matching what oznaci_sve uses when all
        // rows are ticked.
        w_suma_total = w_suma_total + w_ukupno_stavka;
        results.add(red);
      }// while petlja

      // Since nothing is ticked after a load, the selected sum is 0 and the remainder equals the
      // total.
      w_suma_odabrano = 0;
      w_suma_ostaje = w_suma_total  ;

      // Pushes the recomputed totals into the display fields, so these must already exist when
      // this method runs.
      ws_ukupno.setValue(w_suma_total);
      ws_odabrano.setValue(w_suma_odabrano);
      ws_ostaje.setValue(w_suma_ostaje);
      ws_pdv.setValue(w_suma_odabrano*1.25);


      rs.close();
      stmt_read.close();
      return results;
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Sums, over tufa rows for the current company, year and unit with rjeseno below 8 and statvir
   * 1, the amount iznospl minus the sum of placeno in tufup rows linked by veza = redbru. Example:
   * 100.00 with payments of 30.00 and 20.00 adds 50.00. No rows or an error give 0.
   */
  public double get_suma (){
    double sv=0;
    try {
          // coalesce makes a row with no linked payments count at its full amount instead of
          // turning the difference into NULL.
          String sql = "select  sum(coalesce(t1.iznospl,0) - coalesce(( select sum(coalesce(placeno,0)) from tufup t3 where"+
                       "\t\t  t3.poduzece = "+w_poduzece+" and "+
                       "\t\t  t3.godina  = "+w_godina+" and "+
                       "\t\t  t3.oj      = "+w_trgovina+" and "+
                       "\t\t  t3.veza    = t1.redbru     "+
                       "\t\t),0)) as srazlika                         "+
                       " from  tufa t1 "+
                       " where t1.poduzece= "+w_poduzece+
                       "   and t1.godina  = "+w_godina+
                       "   and t1.oj      = "+w_trgovina+
                       "   and t1.rjeseno < 8"+
                       "   and t1.statvir =1 ";

                  Statement stmt_read = con.createStatement();
                  ResultSet rs = stmt_read.executeQuery(sql);
                  if(rs.next()){
                    sv = rs.getDouble("srazlika");
                        if (rs.wasNull())
                           sv = 0;
                  }
                  rs.close();
              	  stmt_read.close();
    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
        return sv;
  }

  /**
   * Maps a numeric text to "NE" when it is 7 or less and to "DA" when above, so "8" gives "DA";
   * text that is not a number gives "??".
   */
  private String rijeseno(String param) {
    try {
      int ppp = Integer.parseInt(param);
      if (ppp <= 7)
        return "NE";
      else
        return "DA";
    } catch (Exception e) {
      return "??";
    }
  }

  /**
   * Writes status into column 0 of every row and then sets the totals directly: all ticked means
   * selected equals the total, none means 0. An empty table returns true with the totals
   * untouched; any exception is printed and returns false.
   */
  private boolean  oznaci_sve(boolean status) {
      try {
            int i = 0;
            int i_end = jt.getRowCount();
            if ( i_end == 0) {
             return true;
            }
            for (i = 0; i < i_end; i++) {
                      // Writing through setValueAt puts the Boolean into the model, so the
                      // renderers show the new tick without going through Cell_0_Editor.
                      jt.setValueAt(status, i, 0);
                      if (status)
                           super.setBackground(new Color(224, 240, 224));
                      else
                           super.setBackground(new Color(255, 255, 255));
            } //for
            // Example: with a total of 500.00, ticking all gives 500.00 selected, 0 remaining and
            // 625.00 in the last field.
            if(status){
                w_suma_odabrano = w_suma_total  ;
                w_suma_ostaje = w_suma_total - w_suma_odabrano;
            }else{
                w_suma_odabrano = 0  ;
                w_suma_ostaje = w_suma_total - w_suma_odabrano;
            }
            ws_ukupno.setValue(w_suma_total);
            ws_odabrano.setValue(w_suma_odabrano);
            ws_ostaje.setValue(w_suma_ostaje);
            ws_pdv.setValue(w_suma_odabrano*1.25);
       return true;
      }catch (Exception e) {
            e.printStackTrace();
            return false;
     }
   }

  /**
   * Reloads the rows through getFileStats, which also resets all ticks and totals, then puts the
   * table's column setup back.
   */
  public void pomrefresh() {

        Vector pom = getFileStats();
        // setDataVector announces a structure change, so JTable rebuilds its columns from the
        // model; the widths, header renderer, cell renderers and checkbox editor below must be set
        // again or they fall back to defaults.
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(40);//selected
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);//dokument
        jt.getColumnModel().getColumn(2).setPreferredWidth(60); //redni
        jt.getColumnModel().getColumn(3).setPreferredWidth(60);//artikal
        jt.getColumnModel().getColumn(4).setPreferredWidth(230);//naziv artikla
        jt.getColumnModel().getColumn(5).setPreferredWidth(100);//kolicina
        jt.getColumnModel().getColumn(6).setPreferredWidth(100);//cijena
        jt.getColumnModel().getColumn(7).setPreferredWidth(100);//ukupno
        jt.getColumnModel().getColumn(8).setPreferredWidth(120);//datum

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }


        ColorCellRenderer renderer_right  = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(JLabel.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(JLabel.CENTER);
        ColorCellRenderer renderer_left   = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(JLabel.LEFT);
        DecimalFormat kune  = new DecimalFormat("###,###,##0.00");

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(new CheckCellRenderer());
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);

        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);


        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_left);

        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(new ColorDecimalRenderer(kune));

        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(new ColorDecimalRenderer(kune));

        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(new ColorDecimalRenderer(kune));

        TableColumn namecol8 = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(new ColorDateRenderer());

        namecol0.setCellEditor(new Cell_0_Editor());

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));

  }

  /**
   * Shows a yes/no dialog with a checkbox whose title is the poruka argument; w_sano_oznaceni
   * records the checkbox whichever button is pressed, and the result is true only for YES, so
   * closing the dialog returns false.
   */
  public boolean DaNe_Kontrola_Dialog_3 (JFrame frame,String poruka){

          JCheckBox b_euro = new JCheckBox();
          JLabel l_euro = new JLabel("Štampati samo označene");
          b_euro.setSelected(false);
          Object[] array ={l_euro,b_euro};
          int n = JOptionPane.showConfirmDialog(frame,array,
                                                poruka,
                                                JOptionPane.YES_NO_OPTION);
          w_sano_oznaceni = 0 ;
          if ( b_euro.isSelected()){
                   w_sano_oznaceni = 1;
          }
          if (n == JOptionPane.YES_OPTION) {
                   return true;
          }
          return false;
    }

   /**
    * Reads VRPROM and OBRACPP for the key "Vp03p02_1." plus the trimmed w_skladiste, so " 12 "
    * gives "Vp03p02_1.12". A missing or non-numeric value counts as 0, shows a message and returns
    * false; VRPROM is checked first, so only the first missing setting is reported.
    */
   public boolean ctrl_vp(){
  // kontrola default vrste prometa
  String par[]={"","","","","","","","","","","","","","","","","","","","","","",""};
  par[0]=w_poduzece;
  par[1]=w_nivo;
  par[2]=w_skladiste;
  par[3]=w_trgovina;
  par[4]=w_godina;
  par[5]=w_status;
  int d_vrprom =0, d_obracpp=0;
  try {
        d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),"VRPROM"));
      } catch(Exception e) {}
  try {
        d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),"OBRACPP"));
      } catch(Exception e) {}

  if (d_vrprom == 0){
         String ppp = Fun.Convert("Nije prijavljena default vrsta prometa za skladište "+w_skladiste.trim());
         FunDialog.DaNe_Poruka_Dialog(frame, ppp,con,par);
         return false;
   }
  if (d_obracpp == 0){
         String ppp = Fun.Convert("Nije prijavljena default obračun poreza za skladište "+w_skladiste.trim());
         FunDialog.DaNe_Poruka_Dialog(frame, ppp,con,par);
         return false;
   }
  return true;
  }

  /**
   * Works like ctrl_vp but reads SIFPROM and SIFPLAC under the fixed key "Mp41p01_1", and its
   * messages name w_trgovina.
   */
  public boolean ctrl_mp(){
  // kontrola default vrste prometa
  String par[]={"","","","","","","","","","","","","","","","","","","","","","",""};
  par[0]=w_poduzece;
  par[1]=w_nivo;
  par[2]=w_skladiste;
  par[3]=w_trgovina;
  par[4]=w_godina;
  par[5]=w_status;
  int d_vrprom =0, d_obracpp=0;
  try {
        d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPROM"));
      } catch(Exception e) {}
  try {
        d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPLAC"));
      } catch(Exception e) {}

  if (d_vrprom == 0){
         String ppp = Fun.Convert("Nije prijavljena default vrsta prometa za trgovinu "+w_trgovina.trim());
         FunDialog.DaNe_Poruka_Dialog(frame, ppp,con,par);
         return false;
   }
  if (d_obracpp == 0){
         String ppp = Fun.Convert("Nije prijavljena default obračun poreza za trgovinu "+w_trgovina.trim());
         FunDialog.DaNe_Poruka_Dialog(frame, ppp,con,par);
         return false;
   }
  return true;
  }

  /**
   * Builds and shows the frame; when filter_sifpart is still 0, doClick runs the search handler at
   * once, and afterwards this frame is sent behind other windows. Any exception from the
   * constructor is printed here.
   */
  public static void main(String[] args) {
    try {
        Vp03p03f fr = new Vp03p03f(args);
        fr.setVisible(true);
        if (filter_sifpart == 0) {
              JB_trazi.doClick();
        }
        if (filter_sifpart == 0) fr.toBack();
      }
      catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
 }
}

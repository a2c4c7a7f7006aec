/*
 * Loads shipment line items for one company, year and warehouse from three joined tables, shows
 * them in a table with a checkbox column, and keeps running totals of the checked amounts. The
 * static filter_* fields and sql_where shape the query that getFileStats builds, and pomrefresh
 * reruns it and rebuilds the table. Ticking a row goes through Cell_0_Editor, which changes
 * w_suma_odabrano and rewrites the four total fields, while every renderer reads column 0 to tint
 * checked rows. Each action button first passes a positional String[] par to
 * Autorizacija.K_Autorizacija, then hands par and this frame to a follow-up form. The single
 * connection opened in the constructor serves every query.
 */
package hr.obradex.mpvp.vp03p03;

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
 * Frame whose fields hold the session context from args, the settings read from IniXml, the query
 * filters and the three running sums; the inner editor and renderer classes read and write these
 * fields directly through jt and the ws_* fields.
 */
public class Vp03p03f extends MyJFrame {
    /**
     * Base name of the help document: the help button opens helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    public           String w_prghelp     = "Vp03p03f";

    /**
     * Paths and database settings are filled in the constructor from IniXml.opcije, and any key
     * that is absent yields the default "N/A".
     */
    public           String helpDirectory = "";
    public           String databaseDirectory = "";
    public           String sNameOfPdf = "";
    public           String acrobatpath = "";
    public           String pdfDirectory = "";
    /**
     * Only dbDriver is used directly, to load the driver class by name; the connection itself
     * comes from IniXml.getConnection().
     */
    public           String dbDriver="";
    public           String dbUrl="";
    public           String dbUser="";
    public           String dbPassword="";
    /**
     * Shared by getFileStats, get_suma, ctrl_vp, ctrl_mp and the dialogs; it stays null if
     * connecting fails, and then every query falls into its catch block.
     */
    public           Connection con;
    public           int    wbrojac      = 0;
    /**
     * Static base background that each renderer applies before it picks the tint for a checked or
     * unchecked row.
     */
    public  static   Color  pozadina     = new Color(255, 255, 255);            
    /**
     * Appended verbatim after the date condition and just before "order by" in getFileStats; the
     * default single space keeps the previous clause apart from that keyword.
     */
    public           String sql_where     =  " ";
    public           String sql_opis      =  "";
    /**
     * sql_zirorac, sql_datumod and sql_datumdo are handed to the print form as par[11], par[8] and
     * par[9].
     */
    public           String sql_zirorac   =  "";
    public           String sql_datumod   =  "";
    public           String sql_datumdo   =  "";
    /**
     * Session context copied from args[0] to args[6] in the constructor; w_poduzece, w_godina and
     * w_skladiste are inserted as plain text into SQL, so they must hold numeric text.
     */
    public           String w_poduzece   = "0";
    public           String w_nivo       = "0";
    public           String w_skladiste  = "0";
    public           String w_trgovina   = "0";
    public           String w_godina     = "0";
    public           String w_status     = "0";
    public           String w_operater   = "";
    /**
     * Read-only total fields: all rows, checked rows, unchecked rows, and the checked sum times
     * 1.25.
     */
    public           JFormattedTextField ws_ukupno;
    public           JFormattedTextField ws_odabrano;
    public           JFormattedTextField ws_ostaje;
    public           JFormattedTextField ws_pdv;

    /**
     * Static so that main can call doClick on it after the frame is built.
     */
    public  static   JButton    				JB_trazi;

    public           JLabel poruka =null;
    public           JLabel poruka1 =null;

    /**
     * Reference to this frame, kept because inside the anonymous listeners "this" is the listener;
     * the follow-up forms receive it.
     */
    Vp03p03f tf;
    JTable jt;
    Vector vnames;
    /**
     * Model installed by pomrefresh; until the first refresh, jt uses the model that its own
     * constructor built from the initial rows.
     */
    DefaultTableModel _model = new DefaultTableModel();

    /**
     * Static query filters shared by all instances; getFileStats reads them at each load, so they
     * must be set before pomrefresh runs.
     */
    public static int filter_sifpart  = 0;
    public static String filter_datumod  = "";
    public static String filter_datumdo  = "";
    /**
     * Document-number range used as "brojizd between filter_izdod and filter_izddo"; with both at
     * 0, only document 0 matches.
     */
    public static int filter_izdod    = 0;
    public static int filter_izddo    = 0;
    /**
     * When 0, no sifprom condition is added to the query.
     */
    public static int filter_sifpromod= 0;
    /**
     * Compared with t2.tipizda in the query and passed on as par[7] to the follow-up forms.
     */
    public static int filter_tipizda= 4;
    
    /**
     * Kept so that w_suma_ostaje always equals w_suma_total minus w_suma_odabrano after every
     * load, toggle or select-all.
     */
    public           double     w_suma_total   = 0.0; 
    public           double     w_suma_odabrano= 0.0; 
    public           double     w_suma_ostaje   = 0.0; 

    /**
     * When 1, the article name column is prefixed with the catalog code padded to 15 characters;
     * any other value shows the name alone.
     */
    public static       int        w_kljuc001_char_sifra  = 0;      // da li se queryja i sifartc = katalog
    /**
     * Set to 1 by DaNe_Kontrola_Dialog_3 when "print only marked" is ticked, otherwise 0; the
     * print buttons pass it as par[13].
     */
    public              int        w_sano_oznaceni = 0;
    
    /**
     * args must hold at least seven entries, or the copying below throws
     * ArrayIndexOutOfBoundsException. Steps run in a fixed order: settings, connection,
     * configuration flag, total fields, then the first data load, which writes into those fields.
     */
    public Vp03p03f(String[] args){
        super.setTitle("Odabir stavaka za fakturiranje");
        this.setLocation(110, 100);
        this.setSize(1024, 800);

        tf = this;
        // Closes the shared connection when the user closes the window; any exception, including a
        // null con, is swallowed.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch(Exception ex) {
                }
            }
        });
        
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try{
           // Must run before IniXml.opcije is read below, because the settings come from it.
           IniXml.IniXml();
        }catch(Exception ep){
           ep.printStackTrace();
        }
        
        helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");


        //== Connect to the database ==//
        try{ 
            String databaseDriverName= dbDriver;
            // Loads the JDBC driver class by name before IniXml.getConnection() is called; on
            // failure the trace is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = IniXml.getConnection();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }                 

        // Boja ekrana
        FunColor.Init_Desktop_Color(Integer.parseInt(w_poduzece));

        // Da li se queryja i sifartc = katalog
        try{
            // Reads a per-company setting; a missing value, surrounding spaces aside, or a
            // non-numeric value lands in the catch and leaves 0, which shows plain article names.
            int send = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
            w_kljuc001_char_sifra = send;
        }catch (Exception ep){
            w_kljuc001_char_sifra = 0;
        }

        // Reset before the first load; getFileStats recomputes the total and sets the checked sum
        // back to 0 anyway.
        w_suma_odabrano= 0.0; 
        w_suma_ostaje   = 0.0; 
        w_suma_total   = 0.0; 
        
        // Panel 1 - zbrojevi
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");
        // Non-focusable, so the user cannot edit the totals; only code sets them through setValue.
        ws_ukupno = new JFormattedTextField(kune);
        ws_ukupno.setValue(new Double(0.0));
        ws_ukupno.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel ls_ukupno = new JLabel(Fun.Convert("Ukupno"));
        ws_ukupno.setFocusable(false); 
        ws_ukupno.setPreferredSize(new Dimension(100,16));
        
        ws_odabrano = new JFormattedTextField(kune);
        ws_odabrano.setValue(new Double(0.0));
        ws_odabrano.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel ls_odabrano = new JLabel(Fun.Convert("Odabrano"));
        ws_odabrano.setFocusable(false); 
        ws_odabrano.setPreferredSize(new Dimension(100,16));

        ws_ostaje = new JFormattedTextField(kune);
        ws_ostaje.setValue(new Double(0.0));
        ws_ostaje.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel ls_ostaje = new JLabel(Fun.Convert("Ostaje"));
        ws_ostaje.setFocusable(false); 
        ws_ostaje.setPreferredSize(new Dimension(100,16));
        
        ws_pdv = new JFormattedTextField(kune);
        ws_pdv.setValue(new Double(0.0));
        ws_pdv.setHorizontalAlignment(SwingConstants.RIGHT);
        // Shows w_suma_odabrano times 1.25, so a checked sum of 100.00 displays 125.00.
        JLabel ls_pdv = new JLabel(Fun.Convert("+PDV"));
        ws_pdv.setFocusable(false); 
        ws_pdv.setPreferredSize(new Dimension(100,16));
        
        // Poruka center - srednji
        poruka = new JLabel("                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        // Poruka - donji
        JLabel poruka1 = new JLabel("       ");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
        poruka1.setForeground(Color.red);

        // Panel Center - srednji
        Vector stats = getFileStats();

        // Header order must match the order in which getFileStats adds values to each row: 0
        // Boolean, 1 and 2 Integer, 3 and 4 text, 5 to 7 Double, 8 Date.
        vnames = new Vector();
        vnames.add(Fun.Convert("Sel."));//0
        vnames.add(Fun.Convert("Dokument"));
        vnames.add(Fun.Convert("Redni"));
        vnames.add(Fun.Convert("Artikal"));
        vnames.add(Fun.Convert("Naziv artikla"));//4
        vnames.add(Fun.Convert("kolicina"));
        vnames.add(Fun.Convert("Cijena"));
        vnames.add(Fun.Convert("Iznos \nukupno"));
        vnames.add(Fun.Convert("Datum "));//8

        // The table's default model reports every cell editable, so only column 0 gets a custom
        // editor below.
        jt = new JTable(stats, vnames);
        // With auto-resize off, the preferred widths below, 910 pixels in all, are kept as set,
        // and a wider layout scrolls sideways.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setRowSelectionAllowed(true);

        JScrollPane jsp  = new JScrollPane(jt);
        
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(40);                                     
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);                                     
        jt.getColumnModel().getColumn(2).setPreferredWidth(60);                                     
        jt.getColumnModel().getColumn(3).setPreferredWidth(60);                                     
        jt.getColumnModel().getColumn(4).setPreferredWidth(230);                                     
        jt.getColumnModel().getColumn(5).setPreferredWidth(100);                                     
        jt.getColumnModel().getColumn(6).setPreferredWidth(100);                                     
        jt.getColumnModel().getColumn(7).setPreferredWidth(100);                                     
        jt.getColumnModel().getColumn(8).setPreferredWidth(120);                                     

        
        // One header renderer instance serves every column.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
        Enumeration enum1 = jt.getColumnModel().getColumns();   
        while (enum1.hasMoreElements()) {     
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
        } 


        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(ColorCellRenderer.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(ColorCellRenderer.CENTER);
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(ColorCellRenderer.LEFT);
        // Column 0 gets a checkbox renderer and editor; the other columns get renderers that tint
        // the row green when its column 0 value is true.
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
        // This editor is what keeps the running totals in step with the checkboxes; pomrefresh
        // must install a new one after each reload.
        namecol0.setCellEditor(new Cell_0_Editor());

        // Gumbi - dolje
        buttonBlue zakljucak =null;
        buttonBlue vp_zakljucak =null;
        buttonBlue selectizl_dsve =null;
        buttonBlue selectizl_ssve =null;

        // Button colours come from FunColor after Init_Desktop_Color has set them for this company
        // above.
        zakljucak = new buttonBlue ( "zakljucak","Gotovina","","","",1,100,100,-10,3,FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/financije.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/financije_over.gif")), 20,10 );
        vp_zakljucak = new buttonBlue ( "zakljucak","Transakcijski","","","",1,100,100,-10,3,FunColor.C_desk_f_1.getRed(),FunColor.C_desk_f_1.getGreen(),FunColor.C_desk_f_1.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/financije.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/financije_over.gif")), 20,10 );
        selectizl_dsve = new buttonBlue ( "deselec","- Sve","","","",1,100,100,-10,3,FunColor.C_desk_c_2.getRed(),FunColor.C_desk_c_2.getGreen(),FunColor.C_desk_c_2.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izbor.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izbor_over.gif")), 20,10 );
        selectizl_dsve.setMnemonic(KeyEvent.VK_MINUS) ;
        selectizl_ssve = new buttonBlue ( "selektiraj","+ Sve","","","",1,100,100,-10,3, FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izbor.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izbor_over.gif")), 20,10 );
        selectizl_ssve.setMnemonic(KeyEvent.VK_PLUS) ;
        JB_trazi = new buttonBlue ( "trazi","Traži","","","",1,100,100,-10,3,FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20,10 );
        JB_trazi.setMnemonic(KeyEvent.VK_T) ;
        JButton JB_refres      = new JButton(Fun.Convert("Osvije`i"));

        buttonBlue JB_stampaizlaza= new buttonBlue ( "stampa","Štampa","","","",1,100,100,-10,3,FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")), 20,10 );
        JB_stampaizlaza.setMnemonic(KeyEvent.VK_M) ;
        buttonBlue JB_stampa2= new buttonBlue ( "stampa","Štampa","UKUPNO","","",1,100,100,-10,3,FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")), 20,10 );
        JB_stampaizlaza.setMnemonic(KeyEvent.VK_M) ;
        buttonBlue JB_exit         = new buttonBlue ( "wizlaz","Izlaz","","","",1,100,100,-10,3,229,115,115, 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")), 20,10 );
        JB_exit.setMnemonic(KeyEvent.VK_I) ;
        
        JButton JB_help            = new buttonBlue ( "whelp","Pomoć","","","",1,100,100,-10,3,FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20,10 );
        JB_help.setMnemonic(KeyEvent.VK_H) ;
        
        JButton JB_ponuda          = new buttonBlue ( "wponuda","Ponuda","","","",1,100,100,-10,3,FunColor.C_desk_f_3.getRed(),FunColor.C_desk_f_3.getGreen(),FunColor.C_desk_f_3.getBlue(), 12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/lista.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/lista_over.gif")), 20,10 );
        JB_ponuda.setMnemonic(KeyEvent.VK_H) ;
        

        // Cash invoice button: par[6] first carries the control name for the authorization check,
        // then is replaced with the operator before par goes on, and par[15] carries "MINUS". A
        // zero checked sum only shows a message; otherwise Vp03p03f_10 is constructed and its main
        // is called with par and this frame.
        zakljucak.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                // 25 slots, filled positionally; the receiving form reads them by index.
                String[] par = {"","","","","", "","","","","", "","","","","", "","","","","", "","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status; // status
                par[6] = "Vp03p03f"; //kontrola Vp03p03f
                par[7] = Integer.toString(filter_tipizda);
                par[8] = Integer.toString(filter_sifpart);
                par[9] = "";
                par[10] = "";
                par[11] = "";
                par[12] = "";
                par[13] = "";
                par[14] = "";
                par[15] = "MINUS";

                if (Autorizacija.K_Autorizacija(par)){
                    try{
                        par[6] = w_operater; // operater

                        if (w_suma_odabrano == 0.0){
                           FunDialog.DaNe_Poruka_Dialog(frame,"ODABRANI IZNOS = 0 ",con,par);  
                        } else {
                           String por=new StringBuilder("Kreirati gotovinski račun (Fiskalizacija) ?") .append(" \nZa odabrani iznos od ") .append(w_suma_odabrano) .append(" ").toString(); 
                           new Vp03p03f_10(par, tf); 
                           Vp03p03f_10.main(par, tf);
                        }

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    }catch (Exception er){
                       er.printStackTrace();
                       Fun.ErrDialog(null,er.getLocalizedMessage());
                    }
                }else{
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                } 
            }
        });
        
        // Transaction invoice button: same par layout with 23 slots, but it also requires ctrl_vp
        // to pass and the user to confirm before Vp03p03f_20 opens.
        vp_zakljucak.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","", "","","","","", "","","","","", "","","","","", "","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status; // status
                par[6] = "Vp03p03f"; //kontrola Vp03p03f
                par[7] = Integer.toString(filter_tipizda);
                par[8] = Integer.toString(filter_sifpart);
                par[9] = "";
                par[10] = "";
                par[11] = "";
                par[12] = "";
                par[13] = "";
                par[14] = "";
                par[15] = "MINUS";

                if (Autorizacija.K_Autorizacija(par)){
                    try{
                        par[6] = w_operater; // operater

                        if (w_suma_odabrano == 0.0){
                           FunDialog.DaNe_Poruka_Dialog(frame,"ODABRANI IZNOS = 0 ",con,par);  
                        } else {
                           boolean ppp = ctrl_vp();
                           if (ppp){
                              String por=new StringBuilder("Kreirati Transakcijski račun ?") .append(" \nZa odabrani iznos od ") .append(w_suma_odabrano) .append(" ").toString(); 
                              if (FunDialog.DaNe_Kontrola_Dialog(frame,por,con,par)){
                                 new Vp03p03f_20(par, tf); 
                                 Vp03p03f_20.main(par, tf);
                              }
                           }

                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(" "));
                        }

                    }catch (Exception er){
                       er.printStackTrace();
                       Fun.ErrDialog(null,er.getLocalizedMessage());
                    }
                }else{
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                } 
            }
        });
        
        // Clears every checkbox and resets the checked sum to 0 through oznaci_sve.
        selectizl_dsve.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                 try{
                     oznaci_sve(false);
                 }catch (Exception er){
                    er.printStackTrace();
                    Fun.ErrDialog(null,er.getLocalizedMessage());
                 }
            }
        });
        
        // Checks every row and sets the checked sum to the full total through oznaci_sve.
        selectizl_ssve.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                 try{
                     oznaci_sve(true);
                 }catch (Exception er){
                    er.printStackTrace();
                    Fun.ErrDialog(null,er.getLocalizedMessage());
                 }
            }
        });
        
        // Search button: a 7-slot par whose slot 6 names the "Vp03p03f_trazi" control for
        // authorization; the search form receives this frame, and errors are only printed.
        JB_trazi.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status; // status
                par[6] = "Vp03p03f_trazi"; //kontrola

                 if (Autorizacija.K_Autorizacija(par)){
                    try{

                     new Vp03p03f_trazi(par, tf); 
                     Vp03p03f_trazi.main(par, tf);


                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    }
                    catch (Exception ep){
                      ep.printStackTrace();
                    }

                 }else{
                     Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                 } 
            }
        });
        
        // Reloads the rows with the current filters and rebuilds the table.
        JB_refres.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                pomrefresh();
            }
        });

        // List print: par[7] to par[11] carry the partner filter, the date strings, sql_where and
        // sql_zirorac, and par[12] "0" tells this button apart from JB_stampa2's "1". par[13]
        // takes the "only marked" choice after the dialog; saying No returns early and leaves the
        // message label unchanged.
        JB_stampaizlaza.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","", "","","","","", "","","","","", "",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status; // status
                par[6] = "Li03p01_3"; //kontrola

                if (Autorizacija.K_Autorizacija(par)){

                try{
                        par[6] = w_operater; 
                        par[7] = Integer.toString(filter_sifpart);
                        par[8] = sql_datumod;  
                        par[9] = sql_datumdo;
                        par[10] = sql_where;
                        par[11] = sql_zirorac;
                        par[12] = "0";
                        par[13] = "0";

                        // The dialog sets w_sano_oznaceni, so it must run before par[13] is
                        // filled.
                        if (!DaNe_Kontrola_Dialog_3(null," Štampa?" )) return;
                        par[13] = Integer.toString(w_sano_oznaceni);

                        // The print form receives the table itself, so it sees the rows and
                        // checkbox states as shown.
                        new Vp03p03f_s(par,jt);

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    }catch (Exception er){
                       er.printStackTrace();
                       Fun.ErrDialog(null,er.getLocalizedMessage());
                    }

                 }else{
                     Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                 } 
            }
        });
        
        
        // Same as the list print except par[12] is "1" and par has 14 slots.
        JB_stampa2.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","", "","","","","", "","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status; // status
                par[6] = "Li03p01_3"; //kontrola

                if (Autorizacija.K_Autorizacija(par)){

                try{
                        par[6] = w_operater; 
                        par[7] = Integer.toString(filter_sifpart);
                        par[8] = sql_datumod;  
                        par[9] = sql_datumdo;
                        par[10] = sql_where;
                        par[11] = sql_zirorac;
                        par[12] = "1";
                        par[13] = "0";

                        if (!DaNe_Kontrola_Dialog_3(null," Štampa?" )) return;
                        par[13] = Integer.toString(w_sano_oznaceni);

                        new Vp03p03f_s(par,jt);

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    }catch (Exception er){
                       er.printStackTrace();
                       Fun.ErrDialog(null,er.getLocalizedMessage());
                    }

                 }else{
                     Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                 } 
            }
        });
        
        // Offer button: par[15] is "ponuda", and like the transaction invoice it requires ctrl_vp
        // and a confirmation before Vp03p03f_20p opens.
        JB_ponuda.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                String[] par = {"","","","","", "","","","","", "","","","","", "","","","","", "","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status; // status
                par[6] = "Vp03p03f"; //kontrola Vp03p03f
                par[7] = Integer.toString(filter_tipizda);
                par[8] = Integer.toString(filter_sifpart);
                par[9] = "";
                par[10] = "";
                par[11] = "";
                par[12] = "";
                par[13] = "";
                par[14] = "";
                par[15] = "ponuda";

                if (Autorizacija.K_Autorizacija(par)){
                    try{
                        par[6] = w_operater; // operater

                        if (w_suma_odabrano == 0.0){
                           FunDialog.DaNe_Poruka_Dialog(frame,"ODABRANI IZNOS = 0 ",con,par);  
                        } else {
                           boolean ppp = ctrl_vp();
                           if (ppp){
                              String por=new StringBuilder("Kreirati PONUDU ?") .append(" \nZa odabrani iznos od ") .append(w_suma_odabrano) .append(" ").toString(); 
                              if (FunDialog.DaNe_Kontrola_Dialog(frame,por,con,par)){
                                 new Vp03p03f_20p(par, tf); 
                                 Vp03p03f_20p.main(par, tf);
                              }
                           }

                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(" "));
                        }

                    }catch (Exception er){
                        er.printStackTrace();
                        Fun.ErrDialog(null,er.getLocalizedMessage());
                    }                                                                             
                }else{
                    Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
                } 
            }                                                                                
        });
        
        // Hides and releases the frame.
        JB_exit.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {
                setVisible(false);
                dispose();
            }
        });

        JB_help.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) {

                // For example, helpDirectory "/x/help" gives "/x/help/Vp03p03f.pdf".
                String[] ppp = {helpDirectory+"/"+w_prghelp+ ".pdf"};
                try{
                    Fun.run(ppp);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

           
        // Layaut
        JPanel p1 = new JPanel();
        p1.add(ls_ukupno,BorderLayout.NORTH);
        p1.add(ws_ukupno,BorderLayout.NORTH);
        p1.add(ls_odabrano,BorderLayout.NORTH);
        p1.add(ws_odabrano,BorderLayout.NORTH);
        p1.add(ls_ostaje,BorderLayout.NORTH);
        p1.add(ws_ostaje,BorderLayout.NORTH);
        p1.add(ls_pdv,BorderLayout.NORTH);
        p1.add(ws_pdv,BorderLayout.NORTH);

        JPanel p = new JPanel();
        p.add(zakljucak,BorderLayout.CENTER);
        p.add(vp_zakljucak,BorderLayout.CENTER);
        p.add(selectizl_dsve,BorderLayout.CENTER);
        p.add(selectizl_ssve,BorderLayout.CENTER);
        p.add(JB_trazi,BorderLayout.CENTER);
        p.add(JB_stampaizlaza,BorderLayout.CENTER);
        p.add(JB_stampa2,BorderLayout.CENTER);
        p.add(JB_ponuda,BorderLayout.CENTER);
        p.add(JB_help,BorderLayout.CENTER);

        JPanel textPane = new JPanel();

        // XmFormLayout attachments: each name on the left must match a name given to textPane.add
        // below. The table stretches from the top of the form to just above p1, the message label
        // is 70 pixels tall above the button row, and the button row sits at the bottom.
        String[] constraints = {"jsp.left=form.left"
                          , "jsp.right=form.right"
                          , "jsp.top=form.top"
                          , "jsp.bottom=p1.top-5"

                          , "p1.left=form.left"
                          , "p1.right=form.right"
                          , "p1.top=poruka1.top-5"

                          , "poruka1.left=form.left"
                          , "poruka1.right=form.right"
                          , "poruka1.bottom=p.top-3"
                          , "poruka1.top=poruka1.bottom-70"

                          , "p.left=form.left"
                          , "p.right=form.right"
                          , "p.bottom=form.bottom+3"
                         };

        XmFormLayout mfm = new XmFormLayout(constraints);

        textPane.setLayout(mfm);

        textPane.add("jsp", jsp );
        textPane.add("p1", p1 );

        textPane.add("poruka1", poruka1 );


        textPane.add("p", p);
        setContentPane(textPane);
        // Centres the frame, overriding the setLocation call at the start of the constructor.
        Fun.center(this);                                       
    }  

    /* ************************************************************************************
    *
    *                          podešavanje tabele kolone da djeluje
    *                               tipa checkboxa (Cell_Editor)
    *
    ************************************************************************************ */
    class Cell_0_Editor extends JCheckBox implements TableCellEditor{

        // These methods realize the TableCellEditor interface
        protected EventListenerList listenerList = new EventListenerList();
        /**
         * One event instance, with the editor as its source, is reused for every stop or cancel
         * notification.
         */
        protected ChangeEvent changeEvent = new ChangeEvent(this);

        /**
         * Checkbox editor for column 0. Each click adds or subtracts that row's column 7 amount
         * and rewrites all four totals, then ends editing so the table stores the new Boolean.
         */
        public Cell_0_Editor(){
            addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event){
                    boolean st = isSelected();
                    // getValueAt takes view columns, so model columns 1 and 7 are converted first;
                    // this keeps the lookup right after the user drags columns into another order.
                    Integer br  = (Integer)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(1)); 
                    Double  iznos = (Double) jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(7)); 
                    // With a total of 300.00 and nothing checked, ticking a 100.00 row gives
                    // 100.00 checked, 200.00 remaining and 125.00 in the +PDV field; unticking it
                    // returns to 0.00, 300.00 and 0.00.
                    if (st){
                        w_suma_odabrano = w_suma_odabrano + iznos; 
                        w_suma_ostaje   = w_suma_total - w_suma_odabrano; 
                        ws_ukupno.setValue(w_suma_total);
                        ws_odabrano.setValue(w_suma_odabrano);
                        ws_ostaje.setValue(w_suma_ostaje);
                        ws_pdv.setValue(w_suma_odabrano*1.25);
                    }else{
                        w_suma_odabrano = w_suma_odabrano - iznos;
                        w_suma_ostaje   = w_suma_total - w_suma_odabrano; 
                        ws_ukupno.setValue(w_suma_total);
                        ws_odabrano.setValue(w_suma_odabrano);
                        ws_ostaje.setValue(w_suma_ostaje);
                        ws_pdv.setValue(w_suma_odabrano*1.25);
                    }
                    // The table's editingStopped handler then reads getCellEditorValue and writes
                    // it into column 0, which is the value the renderers and oznaci_sve rely on.
                    fireEditingStopped();
                }
            }); 
        }

        public void addCellEditorListener(CellEditorListener l) { 
             listenerList.add(CellEditorListener.class, l); 
        }
        
        public void removeCellEditorListener(CellEditorListener l) { 
             listenerList.remove(CellEditorListener.class, l); 
        }

        protected void fireEditingStopped() {
            Object[] listeners = listenerList.getListenerList();
            // getListenerList holds class and listener pairs side by side, so the listener is at
            // i+1 whenever slot i matches the class.
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] == CellEditorListener.class) {
                    CellEditorListener listener = (CellEditorListener)listeners[i+1];
                    listener.editingStopped(changeEvent);
                }
            }
        }
        
        protected void fireEditingCanceled() {
            Object[] listeners = listenerList.getListenerList();
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] == CellEditorListener.class) {
                    CellEditorListener listener = (CellEditorListener)listeners[i+1];
                    listener.editingCanceled(changeEvent);
                }
            }
        }

        /**
         * Cancelling only notifies listeners; the totals already changed by the click are not
         * reversed.
         */
        public void cancelCellEditing() { 
            fireEditingCanceled(); 
        }

        public boolean stopCellEditing() { 
            fireEditingStopped(); 
            return true; 
        }

        /**
         * Returning true for every event lets the first click start editing and toggle the box at
         * once.
         */
        public boolean isCellEditable(EventObject evt) {
            return true; 
        }

        public boolean shouldSelectCell(EventObject evt) {
            return true; 
        }

        /**
         * Read by JTable when editing stops; this Boolean becomes the stored cell value.
         */
        public Object getCellEditorValue() { 
            return new Boolean(isSelected()); 
        }

        /**
         * Sets the box from the cell's value; a null or non-Boolean value is caught and printed,
         * and the box keeps its previous state.
         */
        public Component getTableCellEditorComponent(JTable table, 
                                                     Object value,
                                                     boolean isSelected,
                                                     int row, int column){
                try{
                    setSelected(((Boolean) value).booleanValue());
                }catch(Exception e){
                    System.out.println(e.getMessage());
                }
                return this;
        }
    } 
    /* ************************************************************************************
    *
    *                           podešavanje tabele kolone da djeluje
    *                               tipa checkboxa (String renderer)
    *
    ************************************************************************************ */
    class CheckCellRenderer extends JCheckBox implements TableCellRenderer{
        
        /**
         * Border with 1-pixel vertical and 2-pixel horizontal insets, used whenever the cell lacks
         * focus.
         */
        protected Border m_noFocusBorder;

        public CheckCellRenderer(){
            super();
            m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }

        /**
         * Ticks the box from a Boolean value. The final background depends only on the checked
         * state: the selection colour chosen first is replaced by the tint set below.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column){
            if (value instanceof Boolean){
                Boolean b = (Boolean)value;
                setSelected(b.booleanValue());
            }

            setBackground(isSelected && !hasFocus ? table.getSelectionBackground()
              : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground()
              : table.getForeground());

            // The green (224, 240, 224) or white tint is taken from the stored value in column 0
            // of this row; a failed read counts as unchecked.
            super.setBackground(pozadina);
            boolean w_selected = false;

            try {
               // redak je označen ako je kvačica u stupcu 0
               w_selected = ( (Boolean) jt.getValueAt(row, jt.convertColumnIndexToView(0) )).booleanValue();
            }catch(Exception sqle){
               System.out.println(sqle.getMessage());
            } 

            if (w_selected){
               super.setBackground(new Color(224, 240, 224)); // zelena
            }else{
               super.setBackground(new Color(255, 255, 255)); // bijela
            }

            setFont(table.getFont());
            setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder")
            : m_noFocusBorder);
            return this;
       }
    }                              
    /* ************************************************************************************
    *                                            class ColorCellRenderer
    ************************************************************************************ */
    class ColorCellRenderer extends DefaultTableCellRenderer{
        
        public ColorCellRenderer(){
           super();
        }
        /**
         * Order of precedence: a selected row shows the look-and-feel selection colour, a checked
         * row is green, and all others are white.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus, int row, int column) {

           // Fetched before the superclass call so that the selection colour can be restored after
           // the row tint is applied.
           Color oldColor = DefaultLookup.getColor(this,ui,"Table.selectionBackground");

           // The superclass sets the text, font and border; only the background is changed
           // afterwards.
           Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
           super.setBackground(pozadina);

           boolean w_selected = false;

           try {
              // redak je označen ako je kvačica u stupcu 0
              w_selected = ( (Boolean) jt.getValueAt(row, jt.convertColumnIndexToView(0) )).booleanValue();
           }catch(Exception sqle){
              System.out.println(sqle.getMessage());
           } 

           if (w_selected){ 
              super.setBackground(new Color(224, 240, 224)); // zelena
           }else{
              super.setBackground(new Color(255, 255, 255)); // bijela
           }

           if (isSelected){ 
               super.setBackground(oldColor);
           }
           return pt;
        }
    }                              
    /* ************************************************************************************
    *                                            class ColorDateRenderer
    ************************************************************************************ */
    class ColorDateRenderer extends DateRenderer{
        
        public ColorDateRenderer(){
           super();
        }
        public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus, int row, int column) {

           // Same precedence as ColorCellRenderer: selection colour first, then green for checked
           // rows, else white.
           Color oldColor = DefaultLookup.getColor(this,ui,"Table.selectionBackground");

           // Formatting of the Date value is left to DateRenderer; only the background is decided
           // here.
           Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
           super.setBackground(pozadina);

           boolean w_selected = false;

           try {
              // redak je označen ako je kvačica u stupcu 0
              w_selected = ( (Boolean) jt.getValueAt(row, jt.convertColumnIndexToView(0) )).booleanValue();
           }catch(Exception sqle){
              System.out.println(sqle.getMessage());
           } 

           if (w_selected){ 
              super.setBackground(new Color(224, 240, 224)); // zelena
           }else{
              super.setBackground(new Color(255, 255, 255)); // bijela
           }

           if (isSelected){ 
               super.setBackground(oldColor);
           }
           return pt;
        }
    }                              
    /* ************************************************************************************
    *                                            class ColorDecimalRenderer
    ************************************************************************************ */
    class ColorDecimalRenderer extends DecimalRenderer{
        
        /**
         * Two constructors let a pattern string or a prepared DecimalFormat be passed on to
         * DecimalRenderer.
         */
        public ColorDecimalRenderer(String format){
           super(format);
        }
        public ColorDecimalRenderer(DecimalFormat formatter){
           super(formatter);
        }
        public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus, int row, int column) {

           // Same colour rules as the other renderers, applied to the amount columns.
           Color oldColor = DefaultLookup.getColor(this,ui,"Table.selectionBackground");

           Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
           super.setBackground(pozadina);

           boolean w_selected = false;

           try {
              // redak je označen ako je kvačica u stupcu 0
              w_selected = ( (Boolean) jt.getValueAt(row, jt.convertColumnIndexToView(0) )).booleanValue();
           }catch(Exception sqle){
              System.out.println(sqle.getMessage());
           } 

           if (w_selected){ 
              super.setBackground(new Color(224, 240, 224)); // zelena
           }else{
              super.setBackground(new Color(255, 255, 255)); // bijela
           }

           if (isSelected){ 
               super.setBackground(oldColor);
           }
           return pt;
        }
    }

    /* ************************************************************************************
    *
    *                               default podaci za tabelu
    *
    ************************************************************************************ */
    public Vector  getFileStats(){
    
       String ddd = "";
       String dday = "";
       String dmonth = "";
       String dyear = "";
       String novi_datum = "";

       try {
            // Joins item lines t1 to headers t2 and to articles t3; t3.sifartc is selected by name
            // as well, so the catalog-code option can read it.
            String sql = new StringBuilder( "select  * , t3.sifartc " ) 
                 .append( " from  tizdsta_vp t1 , tizdgla_vp t2 , tartikli t3 " ) 
                 .append( "where t1.poduzece = " ) .append(w_poduzece) 
                 .append( "   and t1.godizd  = " ) .append(w_godina) 
                 .append( "   and t1.sifskla = " ) .append(w_skladiste) 
                 .append( "   and t1.poduzece = t2.poduzece " ) 
                 .append( "   and t1.godizd   = t2.godizd   " ) 
                 .append( "   and t1.sifskla  = t2.sifskla  " ) 
                 .append( "   and t1.brojizd  = t2.brojizd  " ) 
                 .append( "   and t2.tipizda  =  " ) .append(filter_tipizda) 
                 .append( "   and t2.brojizd between   " ) .append(filter_izdod) .append(" and ") .append(filter_izddo) .append(" ") 
                 .append( "   and t1.kolizl  !=  0" ) 

                 .append( "   and t1.poduzece = t3.poduzece " ) 
                 .append( "   and t1.sifart  = t3.sifart  " ) 
                 .append( "   and t1.sifpart  =  " ) .append(filter_sifpart)
            .toString();

            // The sifprom condition is added only for a non-zero filter, so 0 means any value.
            if(filter_sifpromod != 0){
               sql = new StringBuilder(sql) 
                  .append( "   and t2.sifprom  =  " ) .append(filter_sifpromod) 
                  .append( " " )
               .toString();
            }

            String pom_filter = "";
            try {
               ddd = filter_datumod; 
               // Expects dd?mm?yyyy text with any separator at positions 2 and 5; each part must
               // be all digits, and "dd.mm.yyyy" becomes "yyyy-mm-dd".
               dday = znamenke(ddd.substring(0,2)); dmonth = znamenke(ddd.substring(3,5));  dyear = znamenke(ddd.substring(6));
               novi_datum = (new StringBuilder(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
               

           }catch (Exception sqlf){
               System.out.println(sqlf);
               pom_filter = "";
           }                                                                       

           // Opens the between clause with the start date; the end date and closing quote are
           // appended only if the end date parses.
           pom_filter =  (new StringBuilder(" and t2.datizd between '" ))
               .append(novi_datum).append("' and '" ).toString();

           try {
               ddd = filter_datumdo;
               dday = znamenke(ddd.substring(0,2)); dmonth = znamenke(ddd.substring(3,5));  dyear = znamenke(ddd.substring(6));
               novi_datum = (new StringBuilder(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
               pom_filter =  (new StringBuilder(pom_filter)).append(novi_datum).append("' ").toString();

           }catch (Exception sqlf){
               System.out.println(sqlf);
               // When the end date is missing or malformed, the whole date condition is dropped.
               pom_filter = "";
           }                                                                       

           sql = new StringBuilder(sql).append(pom_filter).toString() ;
           // sql_where goes after the date condition; ordering by document and line number keeps
           // each document's lines together.
           sql = new StringBuilder(sql).append(sql_where)
                 .append("order by t1.poduzece, t1.godizd, t1.sifskla, t1.brojizd, t1.brstaiz") 
           .toString();

           // Logs the final SQL text through Fun.MyDebug.
           Fun.MyDebug(sql);

           Statement  stmt_read = con.createStatement();  
           ResultSet rs = stmt_read.executeQuery(sql);

           Vector results = new Vector();
           w_suma_total = 0.0;
           Vector red = null;
           // statvir starts at 0 and is never set to 1, so every loaded row starts unchecked,
           // which matches the checked sum being reset to 0 after the loop.
           int statvir = 0;
           while ((rs.next())){
               red = new Vector();

               if (statvir == 1){
                  statvir = 1;
               }else{      
                  statvir = 0;
               }
               if (rs.wasNull()){
                  statvir = 0;
               }

               red.add(new Boolean(statvir!=0));
               // Values are added in vnames order; Cell_0_Editor casts column 1 to Integer and
               // column 7 to Double, so these types must stay.
               red.add(new Integer(Fun.myGetInt(rs,"brojizd")));
               red.add(new Integer(Fun.myGetInt(rs,"brstaiz")));
               red.add(rs.getString("sifart"));
               
               
               if (w_kljuc001_char_sifra == 1){
                  // The trimmed code is padded with spaces and cut to 15 characters, so "AB12"
                  // fills 15 columns before the name and longer codes are cut. A null sifartc
                  // throws, and the whole load returns null.
                  String kataloski = (new StringBuilder(rs.getString("sifartc").trim())).append("                  ").toString().substring(0,15);
                  red.add((new StringBuilder(kataloski)).append(" ") .append(rs.getString("nazart")).toString());
               }else{
                  red.add(rs.getString("nazart"));
               }

               double w_kolicina = Fun.myGetDouble(rs,"kolizl");
               red.add(new Double(w_kolicina));

               double w_cijena = Fun.myGetDouble(rs,"vpcije");
               red.add(new Double(w_cijena));

               // Line amount is quantity times price rounded to 2 places, minus vrabat; for
               // example 3 × 10.50 = 31.50, and with vrabat 1.50 the line shows 30.00.
               double w_ukupno_stavka = Fun.round(w_kolicina * w_cijena,2) - Fun.myGetDouble(rs,"vrabat") ;
               
               red.add(new Double(w_ukupno_stavka));

               // datizl is parsed as yyyy-MM-dd text; a null or unparseable value leaves an empty
               // date cell instead of failing the row.
               SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
               try{
                 red.add(datpom.parse(rs.getString("datizl")));
               }catch (Exception sqlf){  
                 red.add(null);
               }

               // The total sums the line amounts as computed, with no further rounding.
               w_suma_total = w_suma_total + w_ukupno_stavka; 
               results.add(red);
           }

           // After a load nothing is checked, so the remaining sum equals the total; the fields
           // are refreshed here because callers rely on it.
           w_suma_odabrano = 0.0;
           w_suma_ostaje   = w_suma_total;

           ws_ukupno.setValue(w_suma_total);
           ws_odabrano.setValue(w_suma_odabrano);
           ws_ostaje.setValue(w_suma_ostaje);
           ws_pdv.setValue(w_suma_odabrano*1.25);

           // Closed only on success; when an exception occurs, the catch returns without closing
           // them.
           rs.close();
           stmt_read.close();
           return results;
       }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return null;
       }
    }
    /**
     * Returns the text unchanged when every character is a digit, otherwise throws
     * NumberFormatException; "0a" throws, and an empty string passes.
     */
    private static String znamenke(String dio){
       for (int i = 0; i < dio.length(); i++){
          if (!Character.isDigit(dio.charAt(i))){
             throw new NumberFormatException(dio);
          }
       }
       return dio;
    }
    /* ************************************************************************************
    *
    *                               vrati zbroj neplaćenih iznosa
    *
    ************************************************************************************ */
    public double get_suma(){
       double sv =0.0;
       try{
          String sql = new StringBuilder("select  sum(coalesce(t1.iznospl,0) - coalesce(( select sum(coalesce(placeno,0)) from tufup t3 where") 
            .append("\t\t  t3.poduzece = ") .append(w_poduzece) 
            .append(" and ") 
            .append("\t\t  t3.godina  = ") .append(w_godina) 
            .append(" and ") 
            .append("\t\t  t3.oj      = ") .append(w_trgovina) 
            .append(" and ") 
            .append("\t\t  t3.veza    = t1.redbru     ") 
            .append("\t\t),0)) as srazlika                         ") 
            .append(" from  tufa t1 ") 
            .append(" where t1.poduzece= ") .append(w_poduzece) 
            .append("   and t1.godina  = ") .append(w_godina) 
            .append("   and t1.oj      = ") .append(w_trgovina) 
            .append("   and t1.rjeseno < 8")
            .append("   and t1.statvir =1 ") 
          .toString();

          Statement  stmt_read = con.createStatement();  
          ResultSet rs = stmt_read.executeQuery(sql);

          if ((rs.next())){
             sv = rs.getDouble("srazlika");
             // SUM over no rows gives SQL NULL, which getDouble reads as 0, and wasNull confirms
             // it.
             if (rs.wasNull()){
                sv =0.0;
             }
          } 

          rs.close();
          stmt_read.close();
       }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       return sv;       
    }                            
    /* ************************************************************************************
    *
    *                               riješenost: do 7 NE, inače DA
    *
    ************************************************************************************ */
    private String rijeseno(String param){
       String pomv = "";
       try{
          int ppp = Integer.parseInt(param);
          if (ppp <= 7) {
             pomv="NE";
          }else{
             pomv="DA";
          }
       }catch (Exception e){
          pomv="??";
       }
       return pomv;
    }
    /* ************************************************************************************
    *
    *                               metoda oznaci_sve
    *
    ************************************************************************************ */
    private boolean oznaci_sve(boolean status){
       try {
               int end = jt.getRowCount();
               if (end == 0) return true;

               for (int i = 0; i < end; i++){
                   // setValueAt takes view indices, so this targets whichever column is shown
                   // first; the status is autoboxed to Boolean, which the renderers expect.
                   jt.setValueAt(status, i, 0);
                   if (status){ 
                      super.setBackground(new Color(224, 240, 224)); // zelena
                   }else{
                      super.setBackground(new Color(255, 255, 255)); // bijela
                   }
               }

               if (status){
                  // Selecting all makes the remaining sum 0; clearing all makes it equal the
                  // total, keeping the subtraction invariant.
                  w_suma_odabrano = w_suma_total; 
                  w_suma_ostaje   = w_suma_total - w_suma_odabrano; 
               }else{
                  w_suma_odabrano = 0.0; 
                  w_suma_ostaje   = w_suma_total - w_suma_odabrano; 
               }
               ws_ukupno.setValue(w_suma_total);
               ws_odabrano.setValue(w_suma_odabrano);
               ws_ostaje.setValue(w_suma_ostaje);
               ws_pdv.setValue(w_suma_odabrano*1.25);
               
       }catch(Exception e){
          e.printStackTrace();
          return false;
       }   

       return true;
    }
    /* ************************************************************************************
    *
    *                               metoda Refresh tabele
    *
    ************************************************************************************ */
    public void pomrefresh() {
           // A null result from a failed load gives an empty table, since setDataVector replaces a
           // null data vector with an empty one.
           Vector pom = getFileStats();
           _model.setDataVector(pom, vnames);
           jt.setModel(_model);
           Font pomfont = new Font("Dialog", Font.BOLD, 15);
           jt.getTableHeader().setFont(pomfont);
           jt.getColumnModel().getColumn(0).setPreferredWidth(40);                                     
           jt.getColumnModel().getColumn(1).setPreferredWidth(100);                                     
           jt.getColumnModel().getColumn(2).setPreferredWidth(60);                                     
           jt.getColumnModel().getColumn(3).setPreferredWidth(60);                                     
           jt.getColumnModel().getColumn(4).setPreferredWidth(230);                                     
           jt.getColumnModel().getColumn(5).setPreferredWidth(100);                                     
           jt.getColumnModel().getColumn(6).setPreferredWidth(100);                                     
           jt.getColumnModel().getColumn(7).setPreferredWidth(100);                                     
           jt.getColumnModel().getColumn(8).setPreferredWidth(120);                                     

            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
            Enumeration enum1 = jt.getColumnModel().getColumns();   
            while (enum1.hasMoreElements()) {     
                ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
            } 
           ColorCellRenderer renderer_right = new ColorCellRenderer();
           renderer_right.setHorizontalAlignment(ColorCellRenderer.RIGHT);
           ColorCellRenderer renderer_center = new ColorCellRenderer();
           renderer_center.setHorizontalAlignment(ColorCellRenderer.CENTER);
           ColorCellRenderer renderer_left = new ColorCellRenderer();
           renderer_left.setHorizontalAlignment(ColorCellRenderer.LEFT);
           DecimalFormat kune = new DecimalFormat("###,###,##0.00");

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

           // Clears the message label after every reload.
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
    }
    /* ************************************************************************************
    *
    *                               metoda DaNe_Kontrola_Dialog_3
    *
    ************************************************************************************ */
    public boolean DaNe_Kontrola_Dialog_3(JFrame frame,String poruka) {
          JCheckBox  b_euro       = new JCheckBox();

          JLabel l_euro = new JLabel("Štampati samo označene");
          b_euro.setSelected(false);

          Object[] array = {l_euro,b_euro};

          int n = JOptionPane.showConfirmDialog(frame,array,poruka,JOptionPane.YES_NO_OPTION);
          w_sano_oznaceni = 0;

          if (b_euro.isSelected())
             w_sano_oznaceni = 1;

          if (n==0) return true;
          else return false;

    }
    /* ************************************************************************************
    *
    *                               metoda ctrl_vp
    *
    ************************************************************************************ */
    public boolean ctrl_vp(){
       // par carries the session context so that the message dialog gets the same data as the
       // other dialogs.
       String[] par = {"","","","","", "","","","","", "","","","","", "","","","","", "","",""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status; // status

       int d_vrprom = 0;
       int d_obracpp = 0;

       try{
          // A missing or non-numeric value leaves 0, which the checks below report as not
          // configured.
          d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,(new StringBuilder("Vp03p02_1.")).append(w_skladiste.trim()).toString(),"VRPROM"));
       }catch (Exception e){
       } 

       try{
          d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,(new StringBuilder("Vp03p02_1.")).append(w_skladiste.trim()).toString(),"OBRACPP"));
       }catch (Exception e){
       }

       if (d_vrprom == 0){
          String ppp = Fun.Convert((new StringBuilder("Nije prijavljena default vrsta prometa za skladište ")).append(w_skladiste.trim()).toString());
          FunDialog.DaNe_Poruka_Dialog(frame,ppp,con,par);
          return false;
       }

       if (d_obracpp == 0){
          String ppp = Fun.Convert((new StringBuilder("Nije prijavljena default obračun poreza za skladište ")).append(w_skladiste.trim()).toString());
          FunDialog.DaNe_Poruka_Dialog(frame,ppp,con,par);
          return false;
       }

       return true;
    }
    /* ************************************************************************************
    *
    *                               metoda ctrl_mp
    *
    ************************************************************************************ */
    public boolean ctrl_mp(){
       String[] par = {"","","","","", "","","","","", "","","","","", "","","","","", "","",""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status; // status

       int d_vrprom = 0;
       int d_obracpp = 0;

       try{
          d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1" ,"SIFPROM"));
       }catch (Exception e){
       } 

       try{
          d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1" ,"SIFPLAC"));
       }catch (Exception e){
       }

       if (d_vrprom == 0){
          String ppp = Fun.Convert((new StringBuilder("Nije prijavljena default vrsta prometa za trgovinu ")).append(w_trgovina.trim()).toString());
          FunDialog.DaNe_Poruka_Dialog(frame,ppp,con,par);
          return false;
       }

       if (d_obracpp == 0){
          String ppp = Fun.Convert((new StringBuilder("Nije prijavljena default obračun poreza za trgovinu ")).append(w_trgovina.trim()).toString());
          FunDialog.DaNe_Poruka_Dialog(frame,ppp,con,par);
          return false;
       }

       return true;
    }




    /*########################################### za samostalno pozivanje ##################*/

    public static void main(String[] args){
        try{
            Vp03p03f fr = new Vp03p03f(args);
            fr.setVisible(true);

            if (filter_sifpart == 0) JB_trazi.doClick();
            if (filter_sifpart == 0) fr.toBack();


        }catch (Exception e){
           e.printStackTrace();
           System.out.println("Error in main");
        }
    }
}

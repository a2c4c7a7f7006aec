/*
 * Shows rows from tnarglad_mp, joined twice to tpartner, in a read-only four-column Swing table,
 * and lets the user open the Mp55p02_1 editor or pass the selected rows to the Mp55p02_CSV and
 * Mp55p02_CSVD exporters. Nearly all state is static. main copies its seven arguments into the p_
 * fields, loads settings through IniXml and opens the shared connection con, and only then
 * constructs the frame. The constructor, getFileStats and every button handler read those fields
 * and con. getFileStats builds the row vectors, pomrefresh reloads them into the shared table
 * model, and citaj_nar turns the current selection into an SQL IN fragment for the exporters.
 */
package hr.obradex.mpvp.mp55p02;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Autorizacija;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Nearly every field is static, so the static loader getFileStats, the listeners and the frame
 * instance all share one copy of the context values, the connection, the table and the message
 * label.
 */
public class Mp55p02 extends MyJFrame
{
//------------------------------------------------------
    public static String w_prghelp="Mp55p02";
    /**
     * Folder holding the help PDF opened by the help button; main sets it from the helpDirectory
     * option, or to "N/A" when the option is absent.
     */
    public static String helpDirectory="";
    public static String databaseDirectory="";
    public static String sNameOfPdf="";
    public static String acrobatpath="";
    public static String pdfDirectory="";
    public static String dbDriver="";
    public static String dbUrl="";
    public static String dbUser="";
    public static String dbPassword="";
    /**
     * Shared JDBC connection opened in main. It stays null if loading the driver or connecting
     * fails, and every query and both window-close handlers use it.
     */
    public static Connection con;
    /**
     * Row cap applied by the read loop in getFileStats, copied there from w_BROJ_STAVAKA just
     * before reading.
     */
    public static int wbrojac=0;
    /**
     * Status line below the table; handlers write prompts into it in red and clear it after an
     * action. It is created near the end of the constructor, so listeners only reach it once the
     * frame is built.
     */
    protected static JLabel poruka;
//------------------------------------------------------
     public static String sql_where="";
     public static String sql_filter="";
     /**
      * Context values copied from args[0] through args[6] in main. p_poduzece and p_godina bind
      * the two query parameters, and the first six are repeated in slots 0 to 5 of every par array
      * built here.
      */
     public static String p_poduzece="0";
     public static String p_nivo="0";
     public static String p_skladiste="0";
     public static String p_trgovina="0";
     public static String p_godina="0";           
     public static String p_status="0";
     public static String p_operater="";  
     /**
      * First and last brojnar of the most recent load, in the query's sort order, set by
      * getFileStats while it reads rows.
      */
     public static String w_prvi="";
     public static String w_zadnji="";
//-------------------------------------------------
    JFrame f1;
    /**
     * Table shared by the constructor, pomrefresh, citaj_nar and the listeners. Column 0 holds the
     * brojnar text that every selection-based action reads.
     */
    static JTable jt;
    /**
     * Header texts for the four columns; their order must match the order in which getFileStats
     * adds values to each row vector.
     */
    static Vector vnames;
    /**
     * Model that pomrefresh fills. The first table is built straight from the vectors, so this
     * model only becomes the table's model at the first refresh.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    public static DecimalFormat kune; 
    public static DecimalFormat kolicina;
    public static int w_prosireni_trazi=0;
    /**
     * Maximum rows per load, used both as the SQL LIMIT and as the read-loop cap. It keeps 200
     * when the BROJ_STAVAKA setting is missing or not an integer.
     */
    public  static int w_BROJ_STAVAKA=200;
    public static String w_sort_check="";
    /**
     * ORDER BY clause; getFileStats resets it to descending brojnar on every call before building
     * the query.
     */
    public static String w_sort="";
    /**
     * Target folder for the CSV exports, read from the PATH_CSV setting and passed to both
     * exporters in par[9].
     */
    public static String w_path_csv="";
    /**
     * The frame itself, kept so anonymous listeners can hand it to Mp55p02_1.main.
     */
    public Mp55p02 w_this;
    
    /**
     * Builds the window. main must fill the p_ fields and open con first, because settings are
     * read and the first query runs inside this constructor.
     */
    public Mp55p02()
    {
 //--
      super.setTitle(Fun.Convert("Naruđbe za dobavljača "));
      setSize(900, 900);
      Fun.center(this);
      w_this=this;
      // ---------------------
      
        addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
            // Closes the shared connection when the window closes; a failure is only printed. main
            // adds a second listener that does the same.
            try {con.close();} catch( Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
          }
        });
       
        w_prosireni_trazi  =Fun.GetChk(con,p_poduzece,"Mp21p01",15);
        // If the setting is missing, blank or not an integer, the exception is swallowed and
        // w_BROJ_STAVAKA keeps 200. A stored "50 " trims to 50.
        try{ w_BROJ_STAVAKA=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp21p01","BROJ_STAVAKA").trim());}catch(Exception e1){} 
        // A missing PATH_CSV leaves w_path_csv empty, and the exporters then receive that empty
        // string in par[9].
        try{ w_path_csv=Fun.GetCheck(con,p_poduzece,"Mp55p02","PATH_CSV").trim();}catch(Exception e1){} 
        
        
        // First load: one vector per row, or null if the query fails.
        Vector stats = getFileStats();
        // Pattern for two-decimal amounts; for example 1234567.5 shows as 1,234,567.50 in an
        // English locale. These locals are separate from the static fields of the same name.
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat kolicina = new DecimalFormat("####,##0.000");
       
        // ----------------------------------------
        vnames = new Vector();
        // Header texts contain an embedded newline; every column header is given a
        // MultiLineHeaderRenderer further down.
        vnames.add(Fun.Convert("==>Broj \nNaruđbe*"));
        vnames.add(Fun.Convert("Datum \nNaruđbe*"));
        vnames.add(Fun.Convert("Status"));
        vnames.add(Fun.Convert("Grupe*"));
        
        // ----------------------------------------

        
        jt = new JTable(stats, vnames){
            // Every cell reports non-editable, so a double-click never opens a cell editor and the
            // table stays display-only.
            public boolean isCellEditable(int rowIndex, int mColIndex){
                 return false;
            }
        };
        // With auto-resize off, the preferred widths set below are kept, and the scroll pane shows
        // a horizontal bar when the columns are wider than the view.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.setOpaque(true);   
        
        // A single header renderer instance is shared by all columns.
        MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
		while( enum1.hasMoreElements()) {
		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}    
		// Pixel widths for the number, date, status and comment columns. pomrefresh sets them
		// again because replacing the model rebuilds the columns.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(250);

        ColorDecimalRenderer decimal_right=new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_right=new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_center=new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer renderer_left=new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
        // Column 0 (number) and column 2 (status) are right-aligned. Column 1 uses DateRenderer
        // because getFileStats stores Date objects there. Column 3 (comment text) is left-aligned.
        TableColumn c_sifart = jt.getColumnModel().getColumn(0);
        c_sifart.setCellRenderer(renderer_right);
        TableColumn c_sifartc = jt.getColumnModel().getColumn(1);
         c_sifartc.setCellRenderer(new DateRenderer());

        TableColumn c_nazart = jt.getColumnModel().getColumn(2);
        c_nazart.setCellRenderer(renderer_right);
        TableColumn c_jmjere = jt.getColumnModel().getColumn(3);
        c_jmjere.setCellRenderer(renderer_left);
      //--------------------------------------
        jt.addMouseListener(new MouseAdapter() 
        {
            // On a double-click, the selected row's column 0 is parsed as an integer into par[7],
            // and the status line reports whether a usable value was found.
            public void mouseClicked(MouseEvent e) 
            {
               if (e.getClickCount() > 1) 
               {
                    int yk = jt.getSelectedRow();
                 	// Eleven slots; slots 8 to 10 are only set to empty strings.
                 	String[] par = {"","","","","","","","","","",""};
            		par[0] = p_poduzece;
            		par[1] = p_nivo;
                    par[2] = p_skladiste; 
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                 	if (yk > -1)
                    {}
                    else { poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert("Odaberi artikal za koji želiš prikaz zaliha ! "));}
                    try 
                    {
                       par[6] = p_operater;
                       int pom_art=0;
                       // A non-numeric value, or no selection (getValueAt with -1 throws), leaves
                       // pom_art at 0, so the prompt further down replaces any earlier text. A
                       // value of "00123" becomes 123.
                       try{pom_art=Integer.parseInt(jt.getValueAt(yk,0).toString());}catch(Exception ep){pom_art=0;}
                       par[7] = "" +pom_art;
               		
                       par[8] = "" ;
                       par[9] = "" ;
                       par[10] = "" ;
                      
                       if (pom_art > 0)
                       {
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(" "));
                       }
                       else {poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));}
                    }catch(Exception ep){ep.printStackTrace();}
                }
             }
          });
         // A click on any header logs the column and reloads through pomrefresh. getFileStats
         // resets w_sort, so rows stay in descending brojnar order whichever column is clicked.
         jt.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e) {
                int col = jt.columnAtPoint(e.getPoint());
                String name = jt.getColumnName(col);
                System.out.println("Column index selected " + col + " " + name);
                System.out.println("sql_order="+w_sort);
                pomrefresh();
            }
        });

//----------------------------------------------------------------
       buttonBlue JB_dodavanje = new buttonBlue("dodavanje","Dodavanje", "Ispravak", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_b_3.getRed(),        FunColor.C_desk_b_3.getGreen(),      FunColor.C_desk_b_3.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/unosDokumenta.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/unosDokumenta_over.gif")), 20, 10);  
                JB_dodavanje.setMnemonic(KeyEvent.VK_A);
     //----------------
       buttonBlue JB_brisi = new buttonBlue("brisanje","Brisanje", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_a_1.getRed(),        FunColor.C_desk_a_1.getGreen(),      FunColor.C_desk_a_1.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20, 10); 
                JB_brisi.setMnemonic(KeyEvent.VK_B);
     //----------------
      buttonBlue JB_stampa = new buttonBlue("stampa","Štampa", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_e_2.getRed(),        FunColor.C_desk_e_2.getGreen(),      FunColor.C_desk_e_2.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")), 20, 10); 
                JB_stampa.setMnemonic(KeyEvent.VK_P);
     //----------------
                 buttonBlue JB_trazi = new buttonBlue("trazi","Traži", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_e_1.getRed(),        FunColor.C_desk_e_1.getGreen(),      FunColor.C_desk_e_1.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20, 10);  
                JB_trazi.setMnemonic(KeyEvent.VK_T);
     //----------------
                 buttonBlue JB_refres = new buttonBlue("osvjezi","Osvježi", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_f_2.getRed(),        FunColor.C_desk_f_2.getGreen(),      FunColor.C_desk_f_2.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20, 10); 
                JB_refres.setMnemonic(KeyEvent.VK_O);
     // ----------------------------------
                buttonBlue JB_begin = new buttonBlue("pocetak","Početak", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_d_2.getRed(),        FunColor.C_desk_d_2.getGreen(),      FunColor.C_desk_d_2.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20, 10); 
                buttonBlue JB_forward = new buttonBlue("naprijed","Naprijed", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_d_1.getRed(),        FunColor.C_desk_d_1.getGreen(),      FunColor.C_desk_d_1.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20, 10); 
   // ----------------------------------
                JButton JB_help = new buttonBlue("whelp","Pomoć", "", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_b_3.getRed(),        FunColor.C_desk_b_3.getGreen(),      FunColor.C_desk_b_3.getBlue(),        12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10); 
                JB_help.setMnemonic(KeyEvent.VK_H);
    //-----------------------------------------
                JB_dodavanje.addActionListener(new ActionListener()
                {
                   // Checks authorization for code Mp55p01_1. If granted, it opens Mp55p02_1 with
                   // the operator in par[6], "1" in par[7], and the selected number in par[8], or
                   // "0" when no row is selected.
                   public void actionPerformed(ActionEvent A)
                 {
                    int yk = jt.getSelectedRow();
                   	String[] par = {"","","","","","","","","","","","",""};
            		par[0] = p_poduzece;
            		par[1] = p_nivo;
                    par[2] = p_skladiste; 
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp55p01_1";
                    // par[6] carries the program code only for this check; after success it is
                    // overwritten with p_operater before the call.
                    if (!Autorizacija.Autorizacija(par)) 
                    {Fun.Greska(f1);}
                    else 
                    {// nastavak -------------
                          try 
                          {
                             par[6] = p_operater;
                             par[7] = "1" ;
                             par[8] = "0" ; 
                             // getValueAt is only reached for a real row; when yk is -1, par[8]
                             // keeps "0".
                             if (yk   > -1 ) par[8] = jt.getValueAt(yk  ,0).toString();                        
                             Mp55p02_1.main(par,w_this );
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert(""));
                          }catch(Exception ep){ep.printStackTrace();}
                    }
                 }
                });
    //-------------------------------------
                JB_brisi.addActionListener(new ActionListener()
                {
                   // Under code Mp21p01_3, shows a yes/no dialog with a fixed text, passing con
                   // and par with the operator in par[6] and the selected row's number in par[7].
                   // Without a selection it only shows a prompt.
                   public void actionPerformed(ActionEvent A)
                 {
                   int yk = jt.getSelectedRow();
                	String[] par = {"","","","","","","","","",""};
            		par[0] = p_poduzece;
            		par[1] = p_nivo;
                    par[2] = p_skladiste; 
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp21p01_3";
                    
       				if (!Autorizacija.Autorizacija(par)) 
       				{Fun.Greska(f1);}
       				else {
       					  try 
       					  {
       					   if (yk > -1)
       					   {
       					 		par[6] = p_operater;
       					 		par[7] = jt.getValueAt(yk,0).toString();
       				
       					 		String w_tekst = "Nije dozvoljeno brisanje artikala - stavi ga da je neaktivan !!!";
                                 // par still holds the context values in slots 0 to 5, so the
                                 // dialog receives both the context and the selected number.
                                 FunDialog.DaNe_Poruka_Dialog(frame,w_tekst,con,par); 
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
       					   }
       					   else	 { poruka.setForeground(Color.red);
                                   poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));}
       					  }catch(Exception ep){ep.printStackTrace();}
       				}
                 }
                });
    //-------------------------------------------------
                JB_stampa.addActionListener(new ActionListener()
                {
                   // After a successful check under code Mp21p01_4, this handler sets par[6] to
                   // the operator and clears the status line.
                   public void actionPerformed(ActionEvent A)
                 {  
                	String[] par = {"","","","","","","","","",""};
            		par[0] = p_poduzece;
            		par[1] = p_nivo;
                    par[2] = p_skladiste; 
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp21p01_4";
                    if (!Autorizacija.Autorizacija(par)) 
                    {Fun.Greska(f1);}
                    else {// nastavak
                          try 
                          {
                              par[6] = p_operater;
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert(""));
                          
                          }catch(Exception ep){ep.printStackTrace();}
                    }
                 }
                });
     //------------------------------------------------
                   // export u CSV dobavljaču
                 buttonBlue JB_vp = new buttonBlue("vp","Kreiraj", "CSV", "" , "", 1, 100, 100, -10, 3, FunColor.C_desk_f_1.getRed(),        FunColor.C_desk_f_1.getGreen(),      FunColor.C_desk_f_1.getBlue(),        12,new ImageIcon(" "),new ImageIcon(" "), 20, 10); 
                 buttonBlue JB_vpd = new buttonBlue("vpd","Nar.za", "dobavljaća","SCV", "", 1, 100, 100, -10, 3, FunColor.C_desk_f_2.getRed(),        FunColor.C_desk_f_2.getGreen(),      FunColor.C_desk_f_2.getBlue(),        12,new ImageIcon(" "),new ImageIcon(" "), 20, 10); 
                 JB_trazi.addActionListener(new ActionListener()
                 {
                     // After a successful check under code Mp21p01_6, this handler only clears the
                     // status line.
                     public void actionPerformed(ActionEvent A)
                   {  
                  	String[] par = {"","","","","","",""};
                     par[0] = p_poduzece;
                     par[1] = p_nivo;
                     par[2] = p_skladiste; 
                     par[3] = p_trgovina;
                     par[4] = p_godina;
                     par[5] = p_status;
                     par[6] = "Mp21p01_6";
                     if (!Autorizacija.Autorizacija(par)) 
                     {Fun.Greska(f1);}
                     else {// nastavak
                           try 
                           {
                               poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert(""));
                           }catch(Exception ep){ep.printStackTrace();}
                     }
                   }
                 });
            //---------------------------------------------------------------     
            JB_vp.addActionListener(new ActionListener()
            {
                // Requires at least one selected row and checks K_Autorizacija with code Vp03p03,
                // "4" in par[7] and "MINUS" in par[15]. It then replaces par[6] with the operator,
                // puts the IN fragment from citaj_nar in par[8] and the CSV folder in par[9], and
                // calls Mp55p02_CSV.main.
                public void actionPerformed(ActionEvent A)
                {
               int yk = jt.getSelectedRow();
              	// 23 slots; only 0 through 15 are set here, and the rest stay empty strings.
              	String[] par = {"","","","","","","","","","","","","","","","","","","","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste; 
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
                 par[6] = "Vp03p03";
               par[7]  = "4";
               par[8]  = "";
               par[9]  = "";
               par[10] = "";
               par[11] = "";
               par[12] = "";
               par[13] = "";
               par[14] = "";
               par[15] = "MINUS";

              if (yk > -1 )
              {   
                   // provjerava autorizaciju za vidjeti
                   if (Autorizacija.K_Autorizacija(par)) 
                   {// nastavak -------------
                         try 
                         {
                            par[6] = p_operater;
                             // Even though only yk is checked, citaj_nar reads every selected row.
                             // For rows showing 12 and 15 this becomes " and t1.brojnar in ( 12 ,
                             // 15 ) ".
                             par[8] = citaj_nar();
                            par[9]=w_path_csv;
                            Mp55p02_CSV obrada = new Mp55p02_CSV();
                           obrada.main(par);
                       		poruka.setForeground(Color.red);
                       		poruka.setText(Fun.Convert(" "));

                         }
                         catch(Exception er){er.printStackTrace();Fun.ErrDialog(null, er.getLocalizedMessage());}
                   }
                   else {Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
              }
              else { poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Izaberi šta želiš pretvoriti u naruđbu ! "));}

              //--***************************************************------
           }
          });
           //--------------------------------------------
           // export u CSV dobavljaču
         JB_vpd.addActionListener(new ActionListener()
         {
             // Same flow and par layout as the Kreiraj CSV handler, but the array goes to
             // Mp55p02_CSVD instead.
             public void actionPerformed(ActionEvent A)
             {
            int yk = jt.getSelectedRow();
           	String[] par = {"","","","","","","","","","","","","","","","","","","","","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste; 
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = "Vp03p03";
               par[7]  = "4";
               par[8]  = "";
               par[9]  = "";
               par[10] = "";
               par[11] = "";
               par[12] = "";
               par[13] = "";
               par[14] = "";
               par[15] = "MINUS";

           if (yk > -1 )
           {   
                // provjerava autorizaciju za vidjeti
                if (Autorizacija.K_Autorizacija(par)) 
                {// nastavak -------------
                          try 
                          {
                             par[6] = p_operater;
                             par[8] = citaj_nar();
                           //---------------------
                            par[9]=w_path_csv;
                            Mp55p02_CSVD obrada = new Mp55p02_CSVD();
                            obrada.main(par);
                               //---------------------------
                        	poruka.setForeground(Color.red);
                      		poruka.setText(Fun.Convert(" "));

                          }
                          catch(Exception er){er.printStackTrace();Fun.ErrDialog(null, er.getLocalizedMessage());}
                          }
                          else {Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));}
           }
           else { poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Izaberi šta želiš pretvoriti u naruđbu dobavljaču ! "));}

           //--***************************************************------
        }
       });
     //---------------------------------------------------------------
            
                JB_refres.addActionListener(new ActionListener()
                {
                   public void actionPerformed(ActionEvent A)
                 {  
            	// Reloads rows from the database with the current p_ values, sql_where and
            	// sql_filter.
            	pomrefresh();
                 }
                });
     //-----------------------------------------------------------------
                JB_help.addActionListener(new ActionListener()
                {
                   public void actionPerformed(ActionEvent A)
                 {  
                	 // Single argument built from helpDirectory, a slash, w_prghelp and ".pdf".
                	 // Without the option it becomes N/A/Mp55p02.pdf.
                	 String [] ppp =  {helpDirectory+"/"+w_prghelp+".pdf"};
                     try 
                     {
                     	Fun.run(ppp);
      				} 
                     catch (Exception e) 
      				{e.printStackTrace();}
                 }
                });
     //-----------------------------------------------------------------
                // komponente se postavljaju  panele
                
               poruka = new JLabel(" ");
               poruka.setHorizontalAlignment(SwingConstants.CENTER);
               poruka.setForeground(Color.red);
               poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0, 0,0));
                // p1 holds only the status label. JPanel's default FlowLayout ignores the
                // BorderLayout constraint and centres the label.
                JPanel p1 = new JPanel();
                p1.add(poruka, BorderLayout.CENTER);


                // Also a FlowLayout, so these buttons sit left to right in the order they are
                // added.
                JPanel p = new JPanel();
                p.add(JB_dodavanje,BorderLayout.CENTER);
                p.add(JB_help,BorderLayout.CENTER);
                p.add(JB_vp,BorderLayout.CENTER);
                p.add(JB_vpd,BorderLayout.CENTER);
                 JPanel p2 = new JPanel();
                JPanel p3 = new JPanel();
                BorderLayout border = new BorderLayout();
                p3.setLayout(border);
                p3.add(p, BorderLayout.NORTH);
                p3.add(p2, BorderLayout.SOUTH);
	JPanel textControlsPane = new JPanel();
	// Each string ties an edge of a named component to the form or to another component, and the
	// names must equal the keys passed to add below. As the strings read, the table ends 250 above
	// the form bottom, with the message panel, the button row and p3 stacked beneath it at gaps of
	// 3, 3 and 0.
	String[] constraints = {
			"jsp.left=form.left",
			"jsp.right=form.right",
			"jsp.top=form.top",
			"jsp.bottom=form.bottom-250",
			"p1.left=form.left",
			"p1.right=form.right",
			"p1.top=jsp.bottom+3",
			"p.left=form.left",
			"p.right=form.right",
			"p.top=p1.bottom+3",
			"p3.left=form.left",
			"p3.right=form.right",
			"p3.top=p.bottom"};
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
	textControlsPane.add("jsp", jsp);
	textControlsPane.add("p1", p1);
	textControlsPane.add("p", p);
	textControlsPane.add("p3", p3);
	//----------------------------------------------------------------------------------------------
	setContentPane(textControlsPane);
	//----------------------------------------------------------------------------------------------
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	});   
                
   	}

//----------------------------------------



    public static  Vector getFileStats()
    {
    	// Reads at most w_BROJ_STAVAKA rows into vectors of brojnar text, a Date, the status and
    	// the extracted comment, and records the first and last brojnar. Any exception is printed
    	// and null is returned.
    	try
    	{
     //-------------------	
    	  w_sort=" order by brojnar desc ";
    	   // The two placeholders bind p_poduzece and p_godina. sql_where, sql_filter, w_sort and
    	   // the limit are concatenated into the text, so each must already be a valid SQL
    	   // fragment.
    	   String  sql= "select "+	
	           "           t1.poduzece ,"+		
		       "        t1.brojnar,"+
			   "        t1.godnar ,"+	
	           "        t1.siftrg ,"+			
			   "        t2.nazpart1 as naztrg ,"+
			   "        t1.datnar ,"+
			   "        t1.sifpart ,"+
			   "        t3.nazpart1  ,"+		
			   "        t1.sifprom ,"+
			   "        t1.datobr ,"+
			   "        t1.status ,"+
			   "        t1.sysdat ,"+
			   "        t1.komentar ,"+
			   "        t1.kor_ime ,"+
			   "        t1.izdatnica,  "+
			   "        t1.tip_nar "+
			   "    from tnarglad_mp t1 "+
			   "    left join tpartner t2  on  t1.poduzece = t2.poduzece and   t1.siftrg  = t2.sifpart "+
			   "    left join tpartner t3  on  t1.poduzece = t3.poduzece and   t1.sifpart  = t3.sifpart "+
			  
			   "  where t1.poduzece = ? and t1.godnar     = ?"+sql_where+sql_filter+" "+w_sort+" limit "+w_BROJ_STAVAKA;
    
         Fun.MyDebug(sql); 

      	 PreparedStatement stmt_read = con.prepareStatement(sql);
      	 stmt_read.setString(1, p_poduzece);
      	 stmt_read.setString(2, p_godina);
         ResultSet rs = stmt_read.executeQuery();
         // The loop cap repeats the LIMIT; with 200, a 201st row is never fetched.
         wbrojac=w_BROJ_STAVAKA;
         Vector results = new Vector();
         Vector red = null;
         int i = 0;
         SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
      	 for (i = 0; i < wbrojac && rs.next(); i++) 
      	 {
      	 	// Only the first row sets w_prvi, while w_zadnji is overwritten on every row and ends
      	 	// with the last one read.
      	 	if (i == 0) 
      	 	{w_prvi = Fun.myGetString(rs, "brojnar");}
      	 	w_zadnji = Fun.myGetString(rs, "brojnar");
      	 	
      	 	 red = new Vector();
             red.add(rs.getString("brojnar").trim());
             try{
            	 // SimpleDateFormat parses only a leading yyyy-MM-dd and ignores any trailing time
            	 // part. A null or unparsable datnar throws, and the current date is shown
            	 // instead.
            	 red.add(datpom.parse(rs.getString("datnar")));}
            	 catch(Exception sqlf)
            	 {red.add(new Date());}
              red.add(Fun.myGetInt(rs,"status"));
             // The comment column shows only the text inside the first parentheses of komentar.
             red.add(citaj_komentar(Fun.myGetString(rs,"komentar")));
             
             results.add(red);
           }
           rs.close();
           stmt_read.close();
           return results;

    	} catch( Exception sqle)
          {sqle.printStackTrace();System.out.println(sqle.getMessage());return null;}

    }
    //------------------------------------
    private static String citaj_komentar(String komentar)
    {
    	// Returns the text between the first "(" and the first ")"; "Grupe (A1,B2) x" gives
    	// "A1,B2". With no "(" but a ")" at index 3, as in "abc)x", the start is 0 and "abc" comes
    	// back. A null input, a missing ")" or a ")" before the "(" throws, and "" is returned.
    	String result="";
    try 
	    {
	    	int pozicija1=komentar.indexOf("(");
	    	int pozicija2=komentar.indexOf(")");
	    	 result=komentar.substring(pozicija1+1,pozicija2);
	    	return result;
	    }
	    catch( Exception sqle){return result;}

    	
    }
//---------------------------
    public void pomrefresh()
    {
       
       DecimalFormat kune = new DecimalFormat("##,###,##0.00");
       DecimalFormat kolicina = new DecimalFormat("####,##0.000");
       String[] par = {"","","","","","",""};
       par[0] = p_poduzece;
  	   par[1] = p_nivo;
       par[2] = p_skladiste; 
       par[3] = p_trgovina; 
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = p_operater;
       Vector pom = getFileStats();
       // setDataVector replaces the rows and headers in the shared model. setModel then rebuilds
       // the table's columns from that model, dropping earlier widths and renderers, so they are
       // set again below.
       _model.setDataVector(pom, vnames);
       jt.setModel(_model);
       MultiLineHeaderRenderer h_renderer=new MultiLineHeaderRenderer();
       Enumeration enum1 = jt.getColumnModel().getColumns();
       while( enum1.hasMoreElements()) 
       {
    	  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
       }    
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(250);

		       ColorDecimalRenderer decimal_right=new ColorDecimalRenderer(kune);
       decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
       ColorCellRenderer renderer_right=new ColorCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       ColorCellRenderer renderer_center=new ColorCellRenderer();
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
       ColorCellRenderer renderer_left=new ColorCellRenderer();
       renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     
       TableColumn c_sifart = jt.getColumnModel().getColumn(0);
       c_sifart.setCellRenderer(renderer_right);
       TableColumn c_sifartc = jt.getColumnModel().getColumn(1);
       c_sifartc.setCellRenderer(new DateRenderer());

       TableColumn c_nazart = jt.getColumnModel().getColumn(2);
       c_nazart.setCellRenderer(renderer_right);
       TableColumn c_jmjere = jt.getColumnModel().getColumn(3);
       c_jmjere.setCellRenderer(renderer_left);
       
       // Clears any prompt left by an earlier action once the reload is done.
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
     }
//-----------------------------------------
private boolean read_chk()
{
    // Reads the tchk rows for program Mp21p01, ordered by the first three columns, skips fourteen,
    // and parses the fifth column of a fifteenth row into w_prosireni_trazi. Fewer rows or a
    // non-integer value leave the field unchanged, and the method returns true in every case.
    Fun.MyDebug(" trazimmmmm-------");
	try
    {
      String sql= "select * from tchk where  poduzece     = ?"+
                  " and program  = 'Mp21p01' "+
                  " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
          // The results of these fourteen next calls are ignored, so a short result set simply
          // runs out before the check below.
          rs.next();rs.next();rs.next();rs.next();rs.next();
          rs.next();rs.next();rs.next();rs.next();rs.next();
          rs.next();rs.next();rs.next();rs.next();
    	  if (rs.next())
    	  {
    	     w_prosireni_trazi =Integer.parseInt(rs.getString(5));
    	  }
    	  Fun.MyDebug(" trazimmmmm------33-"+w_prosireni_trazi);
        rs.close();
        stmt_read.close();
      } catch( Exception sqle)
          {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
return true;
}
//-----------------------------------------
class DateRenderer extends ColorCellRenderer
{
    private static final long serialVersionUID = 1L;
    /**
     * Day.month.year pattern with two-digit day and month. DateFormat.format accepts only a Date
     * or a Number, and column 1 always holds a Date from getFileStats.
     */
    DateFormat	formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { super(); } // constructor

	public void setValue(Object value)
	{
		// formatter is set at construction, so this fallback runs only if the field is cleared.
		// Null values show empty text, and dates are always right-aligned.
		if(formatter==null)
		{
			formatter = DateFormat.getDateInstance();
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
		setText((value == null) ? "" : formatter.format(value));
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

  } // class DateRenderer

//-----------------------------------------
	class ColorCellRenderer extends DefaultTableCellRenderer
 {
	private static final long serialVersionUID = 1L;

	public ColorCellRenderer() {} // constructor

	/**
	 * Lets the default renderer set text, font and colours, then overrides the background: white,
	 * or pale green (221,255,242) for selected rows. Setting it after the super call is what
	 * replaces the default selection background.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		                          Component pt=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	           double zal=0.00;    
	            
	            zal=0.00;
	            if (zal > 0.0 )super.setBackground(new Color(224,240,224));	
	           else          super.setBackground(new Color(255,255,255));
	           if (isSelected)  super.setBackground(new Color(221,255,242));	
		 return pt;
	   } // getTableCellRendererComponent
	 } // class ColorCellRenderer

	 
/**
 * Formats Double values with the given pattern (1234.5 becomes 1,234.50 with the kune pattern),
 * shows other values through toString, and shows null as empty text. Right alignment is set at
 * construction.
 */
class ColorDecimalRenderer extends ColorCellRenderer
{
	private static final long serialVersionUID = 1L;

	DecimalFormat formatter;

	/**
	 * Builds the DecimalFormat from the pattern and passes it to the other constructor.
	 */
	ColorDecimalRenderer(String pattern)
	{
		this(new DecimalFormat(pattern));
	} // constructor

	ColorDecimalRenderer(DecimalFormat formatter)
	{
		super();
		this.formatter = formatter;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setValue(Object value)
	{
		if(value == null)
			setText("");
		else if(value instanceof Double)
			setText(formatter.format(((Double)value).doubleValue()));
		else
			setText(value.toString());
	}
} // end ColorDecimalRenderer


//------------------------------------------
//---------------------------------------
private String citaj_nar()
{
	// Builds " and t1.brojnar in ( a , b ) " from column 0 of every selected row, in selection
	// order. With no selection it returns "", and after an exception the text built so far is
	// returned as is.
	String result="";
  try
	 {  
		
		int[] p_selektirani= jt.getSelectedRows();
		int i=0;
		int i_end=p_selektirani.length;
		int yk;
		if(i_end==0){return result;}
        for (i=0;i<i_end;i++)
         {   yk=p_selektirani[i];
         
         // The first value opens the list and later values are joined with " , "; values enter the
         // SQL text exactly as the table shows them, without quotes.
         if (result.trim().compareTo("")==0) result=" and t1.brojnar in ( "+jt.getValueAt(yk,0).toString();
         else				 	             result=result+" , "+jt.getValueAt(yk,0).toString();
         }
        // The list is closed only if at least one value was added.
        if (result.trim().compareTo("")!=0) result=result+" ) ";
		return result;
	 } catch( Exception sqle)
        {sqle.printStackTrace(); System.out.println(sqle.getMessage());return result;}
}
//------------------------------------------
    
    public static void main (String[] args)
    {
    	// args needs at least seven entries, in the order of the p_ fields below; fewer throw
    	// here, before the try, and the window is never built.
    	p_poduzece=   args[0]  ;
    	 p_nivo=        args[1]  ;
    	 p_skladiste=   args[2]  ;
    	 p_trgovina=    args[3]  ;
    	 p_godina=      args[4]  ;
    	 p_status=      args[5]  ;
    	 p_operater=    args[6]  ;
        try
        {
          try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
          // Each option falls back to "N/A" when absent.
          helpDirectory=IniXml.opcije.get("helpDirectory","N/A"); 
          databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A"); 
          pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 
          acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
          dbDriver=IniXml.opcije.get("dbDriver","N/A"); 
          dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
          dbUser=IniXml.opcije.get("dbUser","N/A"); 
          dbPassword=IniXml.opcije.get("dbPassword", "N/A"); 
          
          
          try {
	   		String databaseDriverName = dbDriver;
			// Loads the driver class named by dbDriver. If loading or connecting fails, the error
			// is printed, con stays null, and the frame is still created.
			Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	       
		   } catch( Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
        
           // Constructing the frame runs the settings reads and the first query on con.
           Mp55p02 tf = new Mp55p02();
            // anonymous inner class because we use it only here
            tf.addWindowListener(new WindowAdapter()
            {
              public void windowClosing(WindowEvent e)
              { try {con.close();} catch( Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());} 
              }
            });
            tf.setVisible(true);
        }
        catch (Exception e)
            {e.printStackTrace(); System.out.println("Error in main");}
    }
}

/*
 * Shows a read-only table of up to 200 articles for one company and launches the dialogs that add,
 * edit, search, print and inspect them. main copies seven positional arguments into static fields,
 * loads settings through IniXml and opens the JDBC connection before building the window, because
 * the constructor and every listener use that connection and those fields at once. getFileStats
 * turns one query page into row vectors, and pomrefresh reloads the shared table from it and
 * reapplies the column setup. read_chk reads the flag that picks which search dialog opens. Paging
 * works by rewriting sql_where with the article code of the last row shown.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp21p03.Mp21p03_1;
import hr.obradex.mpvp.mp21p03.Mp21p03_3;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

/**
 * Nearly all state is static, so the static getFileStats and pomrefresh can reload the table from
 * any listener without an instance.
 */
public class Mp21p01 extends MyJFrame
{

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
   */
  public static String w_prghelp = "Mp21p01";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String  sNameOfPdf= "";
  public static String acrobatpath = "";
  public static String  pdfDirectory  = "";
  
  /**
   * Filled in main from IniXml options, each falling back to "N/A" when the key is missing.
   */
  public static String dbDriver     = "";
  public static String dbUrl        = "";
  public static String dbUser       = "";
  public static String dbPassword   = "";
  /**
   * The one shared connection, opened in main before the window is built; every query here and
   * every dialog that receives con uses it, and the window-closing listeners close it.
   */
  public static Connection con;
  /**
   * Row cap for the read loop; getFileStats sets it to 200 before reading, the same number as the
   * query's limit.
   */
  public static int wbrojac = 0;
  
  /**
   * Status line under the table; handlers write hints to it in red and blank it after a successful
   * launch.
   */
  protected static JLabel poruka;
  /**
   * Extra condition concatenated straight after the company test in getFileStats, so it must be
   * blank or begin with " and"; the first-page button blanks it and the next-page button sets it
   * to " and t1.sifart >= <code>".
   */
  public static String sql_where   = "";
  public static String sql_filter   = "";
  /**
   * Context taken from args 0 to 5; every par array handed to Autorizacija or to a child program
   * carries these in slots 0 to 5, followed by p_operater.
   */
  public static String p_poduzece = "0", p_nivo = "0",p_skladiste = "0",p_trgovina = "0", p_godina = "0", p_status = "0";
  public static String p_operater = "";
  
  /**
   * First and last sifart of the page most recently read, set by getFileStats.
   */
  public static String w_prvi = "";
  public static String w_zadnji = "";
  
  JFrame f1;
  Mp21p01 parent;
  /**
   * Static so the static pomrefresh can swap in a new model and redo the column setup.
   */
  static JTable jt;
  
  /**
   * Sixteen header labels; their order must match the sixteen values getFileStats adds to each row
   * and the column indexes 0 to 15 used for widths and renderers.
   */
  static Vector vnames;
  /**
   * Model used by pomrefresh; the first table gets its own model from the Vector constructor and
   * moves to this one on the first refresh.
   */
  static DefaultTableModel _model     = new DefaultTableModel(); 
  public static DecimalFormat   kune;
  public static DecimalFormat   kolicina;
  
  /**
   * 0 makes the search button open Mp21p01_6, any other value opens Mp21p01_61; read_chk sets it
   * from tchk.
   */
  public static int w_prosireni_trazi = 0;
  
  /**
   * Builds the window around the first page of data; con and the p_ fields must already hold
   * values, since getFileStats and read_chk query the database right away.
   */
  public Mp21p01() {
    super.setTitle(Fun.Convert("Odr`avanje Artikala"));
 
    setSize(1024,560);
    Fun.center(this);
    // main registers a second listener doing the same close; under JDBC, close on an already
    // closed Connection is a no-op, so the repeated call is harmless.
    addWindowListener(
          new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                  try {
                    con.close();
                  } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                  }
                  
              }
          }
    );
    // Rows are read before the table exists so the JTable can be built directly from them;
    // read_chk then loads the search flag.
    Vector stats = getFileStats();
    read_chk();
    
    // kune shows two decimals and kolicina three, with the default locale's grouping and decimal
    // symbols; for example 1234.5 becomes 1,234.50 with kune and 2.5 becomes 2.500 with kolicina.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat kolicina = new DecimalFormat("####,##0.000");
    
    
    // The "\n" inside a label splits that header into two lines, which the MultiLineHeaderRenderer
    // set below draws.
    vnames = new Vector();
  
   
      vnames.add(Fun.Convert("[ifra \nArtikla"));
      vnames.add(Fun.Convert("[ifra Artikla \nalfanumerik"));
      vnames.add(Fun.Convert("Naziv artikla"));
      vnames.add(Fun.Convert("Naziv artikla \nza kasu"));
      vnames.add(Fun.Convert("Jedinica \nmjere"));
      vnames.add(Fun.Convert("Ambala`a\nRoba"));
      vnames.add(Fun.Convert("Sadr`aj \nJM"));
      vnames.add(Fun.Convert("Pakovanje"));
      vnames.add(Fun.Convert("Robna \ngrupa"));
      vnames.add(Fun.Convert("[ifra \nporeza"));
      vnames.add(Fun.Convert("Minimalne \nzalihe"));
      vnames.add(Fun.Convert("Maximalne \nzalihe"));
      vnames.add(Fun.Convert("Lokacija"));
      vnames.add(Fun.Convert("P E T"));
      vnames.add(Fun.Convert("P E T\n Grupa"));
      vnames.add(Fun.Convert("Neakt."));
      
    // All cells refuse editing; changes to articles go only through the dialogs opened by the
    // buttons.
    jt = new JTable(stats,vnames)
    {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        return false;
      }
    };
    
    // The preferred widths set below add up to 100+120+250+120+6×80+6×100 = 1670 pixels, wider
    // than the 1024-pixel window, so auto-resize is off and the scroll pane scrolls sideways
    // instead of squeezing columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    
    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add( jsp, BorderLayout.CENTER);
    
    
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    
    // One renderer instance is shared by every header.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
                ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
            }
    
    
    
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
    jt.getColumnModel().getColumn(3).setPreferredWidth(120);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(100);
    jt.getColumnModel().getColumn(11).setPreferredWidth(100);
    jt.getColumnModel().getColumn(12).setPreferredWidth(100);
    jt.getColumnModel().getColumn(13).setPreferredWidth(100);
    jt.getColumnModel().getColumn(14).setPreferredWidth(100);
    jt.getColumnModel().getColumn(15).setPreferredWidth(100);
    
    // Text columns are left-aligned, codes centered, and numeric columns use DecimalRenderer with
    // the two formats above.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
 
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);
    
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_center);
 
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_center);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    // Columns 6 and 7 hold Double values shown with three decimals; columns 10 to 13 hold Doubles
    // shown with two.
    namecol6.setCellRenderer(new DecimalRenderer(kolicina));
 
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(new DecimalRenderer(kolicina));

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_center);
  
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_center);

    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol13 = jt.getColumnModel().getColumn(13);
    namecol13.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol14 = jt.getColumnModel().getColumn(14);
    namecol14.setCellRenderer(renderer_right);
    
    TableColumn namecol15 = jt.getColumnModel().getColumn(15);
    namecol15.setCellRenderer(renderer_right);
    
    
    // A double-click opens the stock view for the selected article, with the same steps as the
    // Zalihe button.
    jt.addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() > 1) {
      // Eleven slots: 0 to 5 context, 6 operator, 7 article code as a whole number, 8 to 10 left
      // empty.
      String par[] = { "","","","","","","","","","",""};
      par[0]= p_poduzece;
      par[1]= p_nivo;
      par[2]= p_skladiste;
      par[3]= p_trgovina;
      par[4]= p_godina;
      par[5]= p_status;
      int yk = jt.getSelectedRow();
      
      if(yk <= -1) {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Odaberi artikal za koji \u017eeli\u0161 prikaz zaliha ! "));
      }

      
      
     
        try {
            par[6]= p_operater;
            int pom_art = 0;
            try {
             // If column 0 of the selected row cannot be read or parsed, pom_art stays 0 and the
             // message in the else branch below replaces the one just set.
             pom_art=  Integer.parseInt( jt.getValueAt(yk,0).toString());
            } catch (Exception ep) {
              pom_art=0;
            }
            par[7] = pom_art+"";
            par[8] = "";
            par[9] = "";
            par[10] = "";

            
            // Only a positive article code opens Mp80p01_StaZal.
            if(pom_art >0) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
              Mp80p01_StaZal.main(par) ;
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }
      }
    }
  }); 
  

  // Mnemonics let Alt plus the given letter press each button.
  JButton JB_dodavanje1    = new JButton("Dod.");
    JB_dodavanje1.setMnemonic(KeyEvent.VK_D);
  JButton JB_dodavanje    = new JButton("Dod_all");
    JB_dodavanje.setMnemonic(KeyEvent.VK_A);
  JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
  JButton JB_brisi    = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
  JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
   JButton JB_barcod    = new JButton(Fun.Convert("BarCod"));
    JB_barcod.setMnemonic(KeyEvent.VK_K);  
  JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
  JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
  JButton JB_pocetak    = new JButton(Fun.Convert("Po~etak"));
  JButton JB_nazad   = new JButton(Fun.Convert("Naprijed"));
  JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    //dodatni buttoni
    
  JButton JB_dod_inf =  new JButton("Dodatne informacije");
    JB_dod_inf.setMnemonic(KeyEvent.VK_I);
    
  JButton JB_arhiva     = new JButton(Fun.Convert("Arhiva dokumenata"));
  JB_arhiva.setMnemonic(KeyEvent.VK_A);
  
  JButton JB_robgr= new JButton(Fun.Convert("Promjena rob.gr."));
  JButton JB_neaktivan= new JButton(Fun.Convert("Promjena Akt/Neakt"));
  
  JButton JB_zalihe = new JButton(Fun.Convert("Zalihe"));
  // Opens the stock view for the selected article exactly as a double-click on the table does.
  JB_zalihe.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent e) {
      
    String par[] = { "","","","","","","","","","",""};
      par[0]= p_poduzece;
      par[1]= p_nivo;
      par[2]= p_skladiste;
      par[3]= p_trgovina;
      par[4]= p_godina;
      par[5]= p_status;
      int yk = jt.getSelectedRow();
      
      if(yk <= -1) {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Odaberi artikal za koji \u017eeli\u0161 prikaz zaliha ! "));
      }

     
        try {
            par[6]= p_operater;
            int pom_art = 0;
            try {
             pom_art=  Integer.parseInt( jt.getValueAt(yk,0).toString());
            } catch (Exception ep) {
              pom_art=0;
            }
            par[7] = pom_art+"";
            par[8] = "";
            par[9] = "";
            par[10] = "";

            
            if(pom_art >0) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
              Mp80p01_StaZal.main(par) ;
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
            }
          
        } catch (Exception ep) {
            ep.printStackTrace();
        }
      
  }
  });
  
  // Hands the selected row indices, in view order, together with jt and parent to Mp21p01_23; this
  // path makes no Autorizacija call, and slot 6 ends up holding the operator.
  JB_neaktivan.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    int yk = jt.getSelectedRow();
    
    String par[] = { "","","","","","","","","","","","","","","","",""};
      par[0]= p_poduzece;
      par[1]= p_nivo;
      par[2]= p_skladiste;
      par[3]= p_trgovina;
      par[4]= p_godina;
      par[5]= p_status;
      par[6]= "Mp25p01";
    try {
      int[] p_selektirani = jt.getSelectedRows();
    
      par[6]= p_operater;
      Mp21p01_23.main(par, p_selektirani, jt, parent);
    } catch (Exception ep) {
        ep.printStackTrace();
    }
  }});
  
  // Same hand-off as the active/inactive button, but to Mp21p01_22.
  JB_robgr.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    
    int yk = jt.getSelectedRow();
    String par[] = { "","","","","","","","","","","","","","","","",""};
      par[0]= p_poduzece;
      par[1]= p_nivo;
      par[2]= p_skladiste;
      par[3]= p_trgovina;
      par[4]= p_godina;
      par[5]= p_status;
      par[6]= "Mp25p01";
      
      
   try { 
      
      int[] p_selektirani = jt.getSelectedRows();
      
    par[6]= p_operater;
    Mp21p01_22.main(par, p_selektirani, jt, parent);
   } catch (Exception ep) {
     ep.printStackTrace();
   }
      
  }});
  
  // Slot 6 carries the program key for the Autorizacija check and is then replaced by the operator
  // before launch; a refused check goes to Fun.Greska instead.
  JB_dodavanje.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    
    String par[] = { "","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;
    par[6]= "Mp21p01_100";
    if(Autorizacija.Autorizacija(par)) {
        try {
            par[6]= p_operater;
            Mp21p01_100.main(par) ;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
  
  
  
  // Opens Mp21p01_1; like the button above, it needs no selected row.
  JB_dodavanje1.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    
    String par[] = { "","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;
    par[6]= "Mp21p01_1";
    if(Autorizacija.Autorizacija(par)) {
        try {
            par[6]= p_operater;
            Mp21p01_1.main(par) ;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
  
  // Needs a selected row; slot 7 gets column 0 as text, unlike the stock view, which parses it to
  // a number first.
  JB_ispravak.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    int yk = jt.getSelectedRow();
    
    
    String par[] = { "","","","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;
    par[6]= "Mp21p01_2";
    if(Autorizacija.Autorizacija(par)) {
        try {
          if(yk >-1 ) { 
            par[6]= p_operater;
            par[7] = jt.getValueAt(yk,0).toString();
            Mp21p01_2.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
          }        
          
          
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
   // Deletes nothing itself: for a selected row it opens a yes/no dialog with a fixed message,
   // handing over con and par with the article code in slot 7.
   JB_brisi.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    int yk = jt.getSelectedRow();
    
    String par[] = { "","","","","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;
    par[6]= "Mp21p01_3";
    if(Autorizacija.Autorizacija(par)) {
        try {
          if(yk >-1 ) { 
            par[6]= p_operater;
            par[7] = jt.getValueAt(yk,0).toString();
            String w_tekst =     "Nije dozvoljeno brisanje artikala - stavi ga da je neaktivan !!!";
            FunDialog.DaNe_Poruka_Dialog(frame, w_tekst,con,par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));
          }
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
 
   // Opens Mp21p01_4 with only context and operator; no row selection is needed.
   JB_stampa.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    
    
    String par[] = { "","","","","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;

    par[6]= "Mp21p01_4";
    if(Autorizacija.Autorizacija(par)) {
        try {
            par[6]= p_operater;
            Mp21p01_4.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
  // prikaz barcode
  JB_barcod.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    // Checks authorization under the key Mp22p01_5 and opens Mp22p01 with the selected article
    // code in slot 7.
    int yk = jt.getSelectedRow();
    
    String par[] = { "","","","","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;

    par[6]= "Mp22p01_5";
    if(Autorizacija.Autorizacija(par)) {
        try {
          if(yk >-1 ) { 
            par[6]= p_operater;
            par[7] = jt.getValueAt(yk,0).toString();
            
            Mp22p01.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj artikal za prikaz barcodova"));
          }

        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
  // The read_chk flag picks the simple or extended search dialog; both receive par with slot 6
  // still holding the program key, and Mp21p01_61 also gets null as its second argument.
  JB_trazi.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    
    
    String par[] = { "","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;

    par[6]= "Mp21p01_6";
    if(Autorizacija.Autorizacija(par)) {
        try {
          if(w_prosireni_trazi == 0)  {
          
            Mp21p01_6.main(par) ;
            
          } else {
            
            Mp21p01_61.main(par,null);
          }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    } else {
      Fun.Greska(f1);
    }
  
  }
  });
  
  
  // Reruns the query with the current sql_where and sql_filter, so the table stays on the same
  // page.
  JB_refres.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    
    pomrefresh();
  }});
  
  // Row 199 is the 200th row, the last a full page can hold; its code becomes the lower bound, so
  // a page ending at 1450 is followed by one of codes >= 1450 that starts with 1450 again. With
  // fewer than 200 rows getValueAt throws, the exception is printed and sql_where is left
  // unchanged.
  JB_nazad.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    try {
      sql_where = " and t1.sifart  >= "+jt.getValueAt(199,0).toString().trim();

      pomrefresh();
    } catch(Exception e) {e.printStackTrace();}
  }});
  
  // Blanking sql_where drops the lower bound, so the next query starts again from the lowest
  // article code.
  JB_pocetak.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    try {
      sql_where = "  ";
      pomrefresh();
    } catch(Exception e) {e.printStackTrace();}
  }});
  
  // With helpDirectory set to help this builds help/Mp21p01.pdf, which is handed to Fun.run.
  JB_help.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    String[] ppp = new String[1];   
    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
    try {
      Fun.run(ppp); 
      } catch(Exception e) {  e.printStackTrace();}  
  }});
  
    // Slot 7 is 100 and slot 8 the article code, the same document type and brdok value the
    // tdocarh subquery counts, so rows marked with "#-" are the ones with archived entries to
    // show.
    JB_arhiva.addActionListener(
    new ActionListener() {
    public void actionPerformed(ActionEvent A) {
  
  int yk = jt.getSelectedRow();
  String par[] = { "","","","","","","","","","","","","","","","",""};
  par[0]= p_poduzece;
  par[1]= p_nivo;
  par[2]= p_trgovina;
  par[3]= p_skladiste;
  par[4]= p_godina;
  par[5]= p_status;
  par[6]= "Mp21p01";
  if(Autorizacija.Autorizacija(par)) {
      try {
        if(yk >-1 ) { 
          par[6]= p_operater;
          par[7]= "100";
          par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
          par[9] = p_poduzece+"";
          
          Do02p01.main(par);
          
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("pregledo dokumenttt "));
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
        }
      } catch (Exception ep) {
          ep.printStackTrace();
      }
  } else {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
  }
    }});
  
  
  // The ART_DODACI check value is trimmed and parsed outside the try block, so a non-numeric value
  // throws out of this handler; 0 routes to Mp21p03_1, anything else to Mp21p03_3.
  JB_dod_inf.addActionListener(
  new ActionListener() {
  public void actionPerformed(ActionEvent A) {
    int yk = jt.getSelectedRow();
    String par[] = { "","","","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;
    int w_kljuc001_art_dodaci = Integer.parseInt( Fun.GetCheck(con,p_poduzece,"Kljuc_001","ART_DODACI").trim());
    if(w_kljuc001_art_dodaci == 0) {
      par[6]= "Mp21p03_1";
      if(Autorizacija.Autorizacija(par)) {
          try {
            if(yk >-1 ) { 
              par[6]= p_operater;
              par[7] = jt.getValueAt(yk,0).toString();;
              Mp21p03_1.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
               // With no row selected the dialog still opens, with "0" as the article code.
               par[6]= p_operater;
               par[7] = "0";
               Mp21p03_1.main(par); 
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
             }
           } catch (Exception ep) {
            ep.printStackTrace();
          }
      } else {
          Fun.Greska(f1);
      }
    }else  {
      par[6]= "Mp21p03_3";
      if(Autorizacija.Autorizacija(par)) {
          try {
            if(yk >-1 ) { 
              par[6]= p_operater;
              par[7] = jt.getValueAt(yk,0).toString();;
              Mp21p03_3.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
               par[6]= p_operater;
               par[7] = "0";
               Mp21p03_3.main(par); 
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
             }
           } catch (Exception ep) {
            ep.printStackTrace();
          }
      } else {
          Fun.Greska(f1);
      }
    }
  }});
  
  
  
  
  
  
  
  
  // A single space rather than an empty string keeps the label's height, so the layout does not
  // jump when a message appears.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  
  
  JPanel p1 = new JPanel();
  p1.add(poruka,BorderLayout.CENTER);

  // JPanel's default FlowLayout ignores the BorderLayout.CENTER constraint, so the buttons simply
  // flow left to right in the order added.
  JPanel p = new JPanel();
  p.add(JB_dodavanje1,BorderLayout.CENTER);
  p.add(JB_dodavanje,BorderLayout.CENTER);
  p.add(JB_ispravak,BorderLayout.CENTER);
  p.add(JB_brisi,BorderLayout.CENTER);
  p.add(JB_stampa,BorderLayout.CENTER); 
  p.add(JB_barcod,BorderLayout.CENTER); 
  p.add(JB_trazi,BorderLayout.CENTER); 
  p.add(JB_pocetak,BorderLayout.CENTER);
  p.add(JB_nazad,BorderLayout.CENTER);
  p.add(JB_help,BorderLayout.CENTER);
    
  
   // Second row of buttons, for the actions that work on selected articles.
   JPanel p2 = new JPanel();

   p2.add(JB_zalihe,BorderLayout.CENTER);
   p2.add(JB_dod_inf,BorderLayout.CENTER);
   p2.add(JB_robgr,BorderLayout.CENTER); 
   p2.add(JB_arhiva,BorderLayout.CENTER);
   p2.add(JB_neaktivan,BorderLayout.CENTER);

   JPanel p3 = new JPanel();
   BorderLayout border = new BorderLayout();
   p3.setLayout(border);
   
    p3.add(p,BorderLayout.NORTH);
    p3.add(p2,BorderLayout.SOUTH);
    

    JPanel textControlsPane = new JPanel();
    // The table fills the form except its bottom 100 pixels, and the message panel and button rows
    // stack beneath it with 3-pixel gaps.
    String[] constraints = {
           "jsp.left=form.left",     "jsp.right=form.right",    "jsp.top=form.top",         "jsp.bottom=form.bottom-100",                                       
           "p1.left=form.left",       "p1.right=form.right",    "p1.top=jsp.bottom+3",
           "p.left=form.left",         "p.right=form.right",      "p.top=p1.bottom+3",
           "p3.left=form.left",        "p3.right=form.right",     "p3.top=p.bottom"};
   
    
    XmFormLayout mfm = new XmFormLayout( constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("jsp",jsp);
    textControlsPane.add("p1",p1);
    textControlsPane.add("p",p);
    textControlsPane.add("p3",p3);
  
    setContentPane(textControlsPane);
    
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            }

        });
  }
  /**
   * Formats non-null values as dd.MM.yyyy, right-aligned; null becomes empty text, and a null
   * formatter falls back to the default date instance.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer() { super(); }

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
   * Returns one Vector per article, each holding the sixteen values in header order, or null if
   * anything in the query or read fails.
   */
  public static Vector getFileStats()
      {
        
        try {
          // The left joins keep articles that have no stock or price row for p_godina and
          // p_skladiste, and because the price join also tests t2.siftrg, an article with no stock
          // row gets no price row either. brdoc counts type-100 archive entries for the article at
          // p_skladiste. order by 1 sorts by sifart, which the paging buttons rely on.
          String sql = "select "+
                       "      t1.sifart    , "+ //0        
                       "       t1.sifartc   , "+ //1               
                       "       t1.nazart    , "+ //2              
                       "       t1.nazart1   , "+ //3             
                       "       t1.jmjere    , "+ //4            
                       "       t1.ambalaza  , "+ //5             
                       "       t1.sadrjm    , "+ //6            
                       "       t1.pakoart   , "+ //7                 
                       "       t1.sifrogr   , "+ //8             
                       "       t1.sifpor    , "+ //9            
                       "       t1.minzal    , "+ //10              
                       "       t1.maxzal    , "+ //11                    
                       "       t1.lokacija  , "+ //12                
                       "       t1.pet       , "+ //13                    
                       "       t1.petgru    , "+ //14                     
                       "       t1.neaktivan , "+ //15                     
                       "   ( select count(*) from tdocarh t4 "+
                       "   where t4.poduzece=t1.poduzece  "+ 
                       "    and t4.oj =  "+p_skladiste+"  "+ 
                       "    and t4.sifdok = 100  "+
                       "    and t4.brdok = t1.sifart  ) as brdoc , "+
                      
                       "       t2.kolzal    , "+
                       "       t3.cijena1 , "+        
                       "       t3.cijena2   "+               
                       " from tartikli t1  "+
                       "   left join tzalihe_mp   t2 on  "+
                       " t1.poduzece = t2.poduzece and   "+
                       " t1.sifart  = t2.sifart and "+
                       " t2.godzal = "+p_godina+"  "+
                       "  and t2.siftrg ="+p_skladiste+" "+
                       "   left join tcijene   t3 on  "+ 
                       "  t1.poduzece = t3.poduzece and   "+
                       " t1.sifart  = t3.sifart   "+
                       " and t2.siftrg = t3.siftrg "+
                       

                       " where t1.poduzece = "+p_poduzece+sql_where+sql_filter+
                       " order by 1 limit 200";
         
          Fun.MyDebug(sql);
          Statement stmt_read = con.createStatement();       
          
          ResultSet rs = stmt_read.executeQuery(sql);  
          
          // A second cap on top of limit 200, so the loop stops after 200 rows whatever the driver
          // returns.
          wbrojac = 200;
          
            Vector results = new Vector();
            Vector red = null;
              int  i=0;
              for(i=0; i <wbrojac && rs.next();i++) {
                   
                   // w_prvi comes through Fun.myGetString and w_zadnji straight from column 1;
                   // both end up holding the page's first and last sifart.
                   if(i==0) w_prvi = Fun.myGetString(rs,"sifart");
                   w_zadnji = rs.getString(1);
                   
                   red = new Vector();
                    red.add(rs.getString("sifart").trim());    //0
                    try {
                      // A SQL NULL makes trim throw, and the catch stores a single space, so the
                      // cell is never null.
                      red.add(rs.getString("sifartc").trim());
                    } catch (Exception a) {
                      red.add(" ");
                    }
                    
                 // articles with archived documents get a "#-" prefix
                 int ppp = Fun.myGetInt(rs,"brdoc");
                 // Any count above zero gives the same prefix; the count itself is not shown.
                 if(ppp>0) {
                    red.add("#-"+rs.getString("nazart").trim());   //2
                 } else {
                    red.add(rs.getString("nazart").trim());
                 }
                    red.add(Fun.myGetString(rs,"nazart1").trim());
                    red.add(Fun.myGetString(rs,"jmjere").trim());
                    red.add(Fun.myGetString(rs,"ambalaza"));
                    // pom is reused for each numeric field, and a failed read sets it to 0 so none
                    // of these columns holds null.
                    double pom ;
                    try {
                      pom = Fun.myGetDouble(rs,"sadrjm");
                    } catch (Exception a) {
                      pom = 0.;   
                    }
                    red.add(new Double(pom));
                    try {
                      pom = Fun.myGetDouble(rs,"pakoart");
                    } catch (Exception a) {
                      pom = 0.;   
                    }
                    red.add(new Double(pom));
                    // Whole-number codes stored as Integer, which the centered renderer shows as
                    // plain text.
                    red.add(Integer.valueOf(Fun.myGetInt(rs,"sifrogr")));
                    red.add(Integer.valueOf(Fun.myGetInt(rs,"sifpor")));
                    try {
                      pom = Fun.myGetDouble(rs,"minzal");
                    } catch (Exception a) {
                      pom = 0.;   
                    }
                    red.add(new Double(pom));
                    try {
                      pom = Fun.myGetDouble(rs,"maxzal");
                    } catch (Exception a) {
                      pom = 0.;   
                    }
                    red.add(new Double(pom));
                    // No fallback here: a failure in myGetDouble goes to the outer catch, and the
                    // whole page comes back as null.
                    red.add(Double.valueOf(Fun.myGetDouble(rs,"lokacija")));
                     try {
                      // pet is read as text and parsed; a NULL or non-numeric value gives 0.0.
                      pom = Double.parseDouble(rs.getString("pet"));
                    } catch (Exception a) {
                      pom = 0.;   
                    }
                    red.add(new Double(pom));
                    
                    // Stored as raw strings; a NULL stays null, which DefaultTableCellRenderer
                    // shows as an empty cell.
                    red.add(rs.getString("petgru"));
                    red.add(rs.getString("neaktivan"));     

                    results.add(red);
                    
                    
               }
            rs.close();
            stmt_read.close();
            
            return results;
            
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          
          // Callers receive null on any failure, after the stack trace and message are printed.
          return null;
        }
        
      }  
 
  
  /**
   * Reloads the current page into the shared table; it must run after the constructor, since it
   * uses jt, vnames and poruka.
   */
  public static void pomrefresh() {
    
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat kolicina = new DecimalFormat("####,##0.000");
    
    String par[] = { "","","","","","",""};
    par[0]= p_poduzece;
    par[1]= p_nivo;
    par[2]= p_skladiste;
    par[3]= p_trgovina;
    par[4]= p_godina;
    par[5]= p_status;
    par[6]= p_operater;

    Vector pom = getFileStats();
    // setModel makes JTable build new columns from the model, which drops the earlier header
    // renderers, widths and cell renderers, so all of them are set again below.
    _model.setDataVector(pom, vnames); 
    jt.setModel(_model);
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
                ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
            }    

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
    jt.getColumnModel().getColumn(3).setPreferredWidth(120);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(100);
    jt.getColumnModel().getColumn(11).setPreferredWidth(100);
    jt.getColumnModel().getColumn(12).setPreferredWidth(100);
    jt.getColumnModel().getColumn(13).setPreferredWidth(100);
    jt.getColumnModel().getColumn(14).setPreferredWidth(100);
    jt.getColumnModel().getColumn(15).setPreferredWidth(100);

    
    
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);


    // Column 2 gets no renderer here, so it keeps the table's default for its values.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
 
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_center);
 
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_center);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new DecimalRenderer(kolicina));
 
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(new DecimalRenderer(kolicina));
    
    
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_center);
  
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_center);

    TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol13 = jt.getColumnModel().getColumn(13);
    namecol13.setCellRenderer(new DecimalRenderer(kune));
    
    TableColumn namecol14 = jt.getColumnModel().getColumn(14);
    namecol14.setCellRenderer(renderer_right);
    
    TableColumn namecol15 = jt.getColumnModel().getColumn(15);
    namecol15.setCellRenderer(renderer_right);


    
    // A successful reload blanks any earlier message.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
    
  }
  

  /**
   * Reads the extended-search flag; it always returns true, and any failure only prints and leaves
   * w_prosireni_trazi as it was.
   */
  private boolean read_chk() {
    
    
    Fun.MyDebug(" trazimmmmm-------");
    try {
        // Sorting by the first three columns fixes the row order, which the fixed skip count below
        // depends on.
        String sql =
                    "select * from tchk where  poduzece     = "+p_poduzece+
                    " and program  = 'Mp21p01' "+
                    " order by 1,2,3 ";
         
        Statement stmt_read = con.createStatement();       
       
        ResultSet rs = stmt_read.executeQuery(sql);  
          // skip the first 14 check rows; the 15th holds the extended search flag
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          rs.next();
          // With fewer than 15 rows the flag keeps its earlier value, 0 at start; a non-numeric
          // fifth column throws into the catch below.
          if(rs.next()){
            w_prosireni_trazi = Integer.parseInt(rs.getString(5));
          }
          
          
          Fun.MyDebug(" trazimmmmm------33-"+w_prosireni_trazi);
        rs.close();
        stmt_read.close();
   
    } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    return true;
}

  /**
   * Expects at least seven arguments, read before any try block, so a shorter array throws before
   * the window exists.
   */
  public static void main(String args[]) {
    
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
          
  try {
      try {
          // A failed settings load is only printed, so the reads below may all fall back to "N/A".
          IniXml.IniXml();;
      } catch(Exception ep) {
        ep.printStackTrace();
      } 
      helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
      pdfDirectory  = IniXml.opcije.get("pdfDirectory",  "N/A");
      acrobatpath  = IniXml.opcije.get("acrobatpath",  "N/A");      
      dbDriver    = IniXml.opcije.get("dbDriver",  "N/A");
      dbUrl       = IniXml.opcije.get("dbUrl",  "N/A");
      dbUser      = IniXml.opcije.get("dbUser",  "N/A");
      dbPassword  = IniXml.opcije.get("dbPassword",  "N/A");  
  
      
      // Loads the driver class by name and opens the shared connection; a failure is printed and
      // construction goes on with con unset.
      try {
        String databaseDriverName = dbDriver;
        Class.forName (databaseDriverName).newInstance ();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
     
    // Built only after the connection attempt, because the constructor queries through con
    // straight away.
    Mp21p01 tf = new Mp21p01();
      tf.addWindowListener(
          new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                  try {
                    con.close();
                  } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                  }
              }
          });
       // The window appears only after data is loaded and all listeners are wired up.
       tf.setVisible(true);
    } catch(Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
    }
  }
 }

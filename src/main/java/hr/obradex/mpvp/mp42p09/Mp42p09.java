/*
 * Builds a window that collects articles into a table for label printing and hands that table to
 * the label printer Na04p02. main copies the session context from its arguments into static
 * fields, loads options through IniXml and opens the shared JDBC connection before it builds the
 * frame. The table starts with 200 blank rows. Typing a barcode or article code in the first
 * column fills that row from tartikli and tcijene. The Izbor button instead reloads the whole
 * table from criteria returned by Mp42p09_13, through pomrefresh and getFileStats. Table, model,
 * status label, connection and lookup result are static, so the listeners, the editor and the
 * static methods all reach the same objects.
 */
package hr.obradex.mpvp.mp42p09;

import hr.obradex.button2.buttonBlue;
import hr.obradex.naljepnice.Na04p02;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Mp42p09 extends MyJFrame {

  /**
   * Used only to build the help file path, helpDirectory + "/Mp42p09.pdf".
   */
  public  static String w_prghelp        ="Mp42p09";

  public  static String helpDirectory       = "";
  public  static String databaseDirectory   = "";
  public  static String sNameOfPdf          = "";
  public  static String acrobatpath         = "";
  public  static String pdfDirectory        = "";

  /**
   * Filled in main from IniXml options, each one "N/A" when its key is missing, and used once to
   * open con.
   */
  public  static String dbDriver            ="";
  public  static String dbUrl               ="";
  public  static String dbUser              ="";
  public  static String dbPassword          ="";

  /**
   * The single connection that every query here prepares statements on. main opens it before the
   * frame exists, and the windowClosed listener closes it.
   */
  public  static Connection con;
  /**
   * Number of rows getFileStats builds: 200 for the blank table, otherwise the row count from the
   * count query, capped at 2000.
   */
  public  static int        wbrojac = 0;
  /**
   * Status line under the table. Red marks errors and warnings, dark green is set while a cell
   * edit is being checked.
   */
  protected static JLabel   poruka;
  public  static String           sql_where             = ""       ;
  /**
   * Session context copied from args in main. p_poduzece, p_trgovina and p_godina are spliced into
   * SQL text, and all of them are passed on to the child programs in par arrays.
   */
  public  static String           p_poduzece            = "0"      ;
  public  static String           p_nivo                ="0"       ;
  public  static String           p_skladiste           ="0"       ;
  public  static String           p_trgovina            ="0"       ;
  public  static String           p_godina              ="0"       ;
  public  static String           p_status              ="0"       ;
  public  static String           p_operater            =""        ;
  public  static String           p_sifart              ="0"       ;
  public  static int              p_x                   = 110      ;
  public  static int              p_y                   = 100      ;
  public  static int              p_x1                  = 950      ;
  public  static int              p_y1                  = 600      ;
  public  static int              w_lindi               = 0        ;
  JFrame       f1;
  public  static JFrame  tf;
  static JTable jt;
  public final  JButton wartikli;
  /**
   * Text field of the column 0 editor that is currently open, handed to the article picker
   * Mp25p01_art.
   */
  public static JComponent p_artikal;
  /**
   * Result of the last lookup: starts as the trimmed typed text, becomes the article code when a
   * barcode or article row is found, and is written back into the cell by the editor.
   */
  public static String       temp_art      = "";
  static Vector vnames;
  /**
   * One model reused by every pomrefresh; the first model comes from the JTable constructor.
   */
  static DefaultTableModel _model =new DefaultTableModel();
  /**
   * Criteria returned by the selection dialog, read by position in getFileStats.
   */
  public static      String[] res;
  public static DecimalFormat kune;
  public static DecimalFormat kolicina;

  buttonBlue JB_izbor;
  buttonBlue JB_brisi;

  /**
   * The empty criteria array makes getFileStats take its blank branch, which touches neither the
   * database nor poruka. That matters because poruka is created further down in this constructor.
   */
  public Mp42p09() {
    super.setTitle("Štampa naljepnica po dizajnu");
    setSize(p_x1,p_y1);
    Fun.center(this);
    // windowClosed fires only after the frame is disposed, for example by the Izlaz button. That
    // is where the shared connection is released.
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        try {
          con.close();
        }
        catch( Exception sqle ) {
          sqle.printStackTrace( );
          System.out.println( sqle.getMessage() );
        }
      }
    });
    String[] rrr = {"","","","","","","","","",""};
    Vector stats = getFileStats(rrr);   // prvo potcjenit komponente sa vrijednostima
    vnames = new Vector() ;
    vnames.add(Fun.Convert("Artikal"));
    vnames.add(Fun.Convert("Naziv artikla"));
    vnames.add(Fun.Convert("Količina"));
    vnames.add(Fun.Convert("JM"));
    vnames.add(Fun.Convert("Cijena"));
    vnames.add(Fun.Convert("Vp Cijena"));
    vnames.add(Fun.Convert("Primka"));
    vnames.add(Fun.Convert("Datum"));
    jt = new JTable(stats,vnames){
        // Every cell is editable. Each call first disables the Artikli button, and only the column
        // 0 editor turns it back on, so the button is enabled just while an article code is being
        // edited.
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          wartikli.setEnabled(false);
          poruka.setText(" ");
          return true;
        }
    };
    // Enter is bound to move to the next cell in the same row under all three focus conditions, so
    // committing a code moves right rather than down.
    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    // With auto-resize off, the preferred widths below are kept and the table scrolls
    // horizontally.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // The same widths are set again in pomrefresh, because replacing the model rebuilds the
    // columns. Keep the two lists in step.
    jt.getColumnModel().getColumn(0).setPreferredWidth(120);
    jt.getColumnModel().getColumn(1).setPreferredWidth(250);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(68);
    jt.getColumnModel().getColumn(4).setPreferredWidth(130);
    jt.getColumnModel().getColumn(5).setPreferredWidth(130);
    jt.getColumnModel().getColumn(6).setPreferredWidth(130);
    jt.getColumnModel().getColumn(7).setPreferredWidth(130);
    TableColumn barcode = jt.getColumnModel().getColumn(0);
    // Only column 0 gets the lookup editor; the other columns use JTable's default editor.
    barcode.setCellEditor(new Cell_1_Editor());
    // gumbi
    wartikli     = new JButton("Artikli"          );
    wartikli.setMnemonic(KeyEvent.VK_A);
    buttonBlue JB_brisi  =  new buttonBlue("brisanje","Brisanje","","","",1,100,100,-10,3, FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/delete.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/delete_over.gif")),20,10);
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JB_izbor = new buttonBlue("izbor","Izbor","","","",1,100,100,-10,3,FunColor.C_desk_c_2.getRed(),FunColor.C_desk_c_2.getGreen(),FunColor.C_desk_c_2.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
    JB_izbor.setMnemonic(KeyEvent.VK_I);
    JButton JB_stampa = new buttonBlue("stampa","Štampa","","","",1,100,100,-10,3,FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")),20,10);
    JB_stampa.setMnemonic(KeyEvent.VK_H);
    JButton JB_exit      = new buttonBlue("izlaz","Izlaz","","","",1,100,100,-10,3,FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),20,10);
    JB_stampa.setMnemonic(KeyEvent.VK_H);
    JButton JB_help      = new buttonBlue("whelp","Pomoć","","","",1,100,100,-10,3,FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
    JB_help.setMnemonic(KeyEvent.VK_H);


        JB_brisi.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent event)
      {
                int yk = jt.getSelectedRow();
                String[] par = {"","","","","","","","","",""};
                par[0] =p_poduzece  ;
                par[1] =p_nivo               ;
                par[2] =p_skladiste          ;
                par[3] =p_trgovina           ;
                par[4] =p_godina             ;
                par[5] =p_status             ;
                par[6] =p_operater           ;
                par[7] =p_sifart             ;
                if (yk>-1) {
                  pomrefresh(res);
                  poruka.setText(Fun.Convert("Barcod brisan"));
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj barcod za brisanje"));
                }
      }
    });

    // The print action first checks the operator's right to the program code placed in par[6],
    // then overwrites par[6] with the operator and par[7] with the article before calling the
    // printer.
    JB_stampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        String[] par = {"","","","","","","","","",""};
        par[0] =p_poduzece               ;
        par[1] =p_nivo              ;
        par[2] =p_skladiste         ;
        par[3] =p_trgovina          ;
        par[4] =p_godina            ;
        par[5] =p_status            ;
        par[6] ="Mp42p06_3"         ;
        if (Autorizacija.Autorizacija(par)) { 
          try
          {
              par[6] =p_operater                 ;
              par[7] =p_sifart                   ;
              // Na04p02 receives the live table, so it prints whatever rows are on screen,
              // including edits made by hand.
              Na04p02 myprg = new Na04p02(par,jt);
              myprg.main(par,jt);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
          } catch (Exception ep) { ep.printStackTrace();}
        } else {
           Fun.Greska(f1);
        }
      }
    });
    // The selection action follows the same authorization pattern, then opens the criteria dialog.
    JB_izbor.addActionListener(new ActionListener()
    {
     public void actionPerformed(ActionEvent event)
      {
        String[] par = {"","","","","","","","","",""};
        par[0] =p_poduzece               ;
        par[1] =p_nivo              ;
        par[2] =p_skladiste         ;
        par[3] =p_trgovina          ;
        par[4] =p_godina            ;
        par[5] =p_status            ;
        par[6] ="Mp42p09_13"        ;
        if (Autorizacija.Autorizacija(par)) {
          try
          {
            par[6] =p_operater         ;
            par[7] =p_sifart           ;
            Mp42p09_13 myprg =  new Mp42p09_13(par);
            myprg.main(par);
            // The dialog's result is kept in the static res and immediately drives a full reload
            // of the table.
            res= myprg.Mp42p06_13_ret();
            pomrefresh(res);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) { ep.printStackTrace();}
        } else {
            Fun.Greska(f1);
        }
      }
    });
    JB_exit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
        {
            // Disposing the frame triggers the windowClosed listener that closes con.
            tf.setVisible(false);
            tf.dispose();
        }
    });
    JB_help.addActionListener(new ActionListener()
    {
       public void actionPerformed(ActionEvent event)
        {
            // The help file name comes from w_prghelp under the configured help directory, and
            // Fun.run is given that path.
            String[] ppp = {helpDirectory+"/"+Mp42p09.w_prghelp+".pdf"};
            try {
               Fun.run(ppp);
            }
            catch (Exception e) {
              e.printStackTrace();
            }
        }
    });

    // Opens the article picker with the session context and the open column 0 editor field, so the
    // picker works on the cell being edited.
    wartikli.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String[] par = {"","","","","","","","",""};
          par[0] = p_poduzece    ;
          par[1] = p_nivo        ;
          par[2] = p_skladiste   ;
          par[3] = p_trgovina    ;
          par[4] = p_godina      ;
          par[5] = p_status      ;
          par[6] = "Mp42p06"     ;
          try {
            // par[6] briefly holds a program code but is replaced by the operator before the call;
            // par[7] is left empty.
            par[6] = p_operater;
            par[7] ="";
            Mp25p01_art.main(par,p_artikal);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) { ep.printStackTrace();}
        }
      }
    );
    
    poruka      = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // Stays disabled until an editor opens in column 0.
    wartikli.setEnabled(false);
    JPanel p1 = new JPanel();
    p1.add(poruka         ,"Center");
    JPanel p = new JPanel();
    p.add(JB_izbor        ,"Center");
    p.add(JB_stampa       ,"Center");
    p.add(JB_exit         ,"Center");
    p.add(JB_help         ,"Center");
    JPanel textControlsPane = new JPanel();
    // XmFormLayout rules: the scroll pane fills the form except its bottom 150 pixels, the message
    // panel sits 3 pixels below it, and the button row sits 3 pixels below the message.
    String [] constraints = {
                            "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-150", 
                            "p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
                            "p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3"
                           };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("jsp",jsp);
    textControlsPane.add("p1", p1);
    textControlsPane.add("p" , p);
    setContentPane(textControlsPane);
    this.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
    });
  }
  
  /**
   * Editor for the article column. It validates the typed text through ctrl_art and stores the
   * resolved article code as the cell value.
   */
  public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
    JComponent component = new JTextField();
    
    /**
     * Each time an edit starts, the field gets the Enter handling from Fun.registerEnter and the
     * cell's current text. It also enables Artikli and publishes the field as p_artikal for the
     * picker.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
    {
      Fun.registerEnter(component);
      ((JTextField)component).setText((String)value);
      wartikli.setEnabled(true);
      p_artikal = component;
      return component;
    }

    public Object getCellEditorValue()
    {
      String ccc= ((JTextField)component).getText();
      return ccc;
    }
    public boolean stopCellEditing()
    {
      String s = (String)getCellEditorValue();
      poruka.setText("          ");
      poruka.setForeground(Color.green.darker());
      // The lookup needs the editing row because read_art_1 fills that row's other columns.
      // Returning false keeps the editor open with the error shown.
      if (!ctrl_art(s,jt.getEditingRow())) {
        String werrmsg = Fun.Convert("Artikal ne postoji !!!");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      }
      wartikli.setEnabled(false);
      ((JTextField)component).setText(temp_art);
      return super.stopCellEditing();
    }
  }
  
  
  /**
   * A typed value is first tried as a barcode. On a hit, temp_art becomes that barcode's article
   * code, otherwise it stays the trimmed input. Both branches then load the article by temp_art,
   * so a barcode and an article code end in the same row fill.
   */
  private boolean ctrl_art(String s, int red) {
    temp_art = s.trim();
    if (!read_art_2(s)) {                             // nije čitanje barcoda nego šifre
      if (!read_art_1(temp_art,red))  {  
        return false;
      }
    } else {
      if (!read_art_1(temp_art,red)) {  
        return false;
      }
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }
    
    
  /**
   * Loads one article into row red. Columns 0 to 3 come from tartikli with quantity defaulted to
   * 1, and columns 4 to 7 come from the store's tcijene row. Returns false on empty input, an
   * unknown article or any exception.
   */
  private boolean read_art_1(String s, int red) {
    if (s.trim().compareTo("") == 0 ) {
      return false;
    }
    try
    {
      // The article code is bound as a parameter, while the company number is appended as text.
      String sql = "select * from tartikli  where sifart   = ?"+ 
                   "   and poduzece = "+p_poduzece.trim();
      PreparedStatement stmt_read = Mp42p09.con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        temp_art = rs.getString("sifart");      
        jt.setValueAt(rs.getString("sifart"),red,0);
        jt.setValueAt(rs.getString("nazart"),red,1);
        jt.setValueAt(1                     ,red,2);
        jt.setValueAt(rs.getString("jmjere"),red,3);
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      }
      // When the store has no price row, the price, receipt and date columns keep their old
      // contents and the method still returns true.
      String sql1 = "select     cijena1,    cijena2,    bropri,     datpri    from  tcijene"+ 
                    "   where sifart = ?"+
                    "   and poduzece = "+p_poduzece+
                    "   and siftrg   = "+p_trgovina;
      Fun.MyDebug(sql1);
      PreparedStatement stmt_read1 = Mp42p09.con.prepareStatement(sql1);
      stmt_read1.setString(1, s.trim());
      ResultSet rs1 = stmt_read1.executeQuery();
      if (rs1.next()) {
        String d_dat="";
        // moram formatirati zapis u datum
        try { 
          // Turns a yyyy-mm-dd text into dd-mm-yyyy by position: characters 8 onward for the day,
          // 5 to 7 for the month, 0 to 4 for the year. If the text is too short, d_dat stays
          // empty.
          String ddd = Fun.myGetString(rs1,"datpri");
          String dday= ddd.substring(8);
          String dmonth= ddd.substring(5,7);
          String dyear= ddd.substring(0,4);
          String novi_datum=dday+"-"+dmonth+"-"+dyear;
          d_dat=novi_datum;
        } catch (Exception e) {
        }
        // Both prices go through Iznosi_old together with the receipt date and the session year
        // before display; a non-numeric p_godina throws here and the method returns false.
        double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
        jt.setValueAt(x_euro, red,4);
        x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs1,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
        jt.setValueAt(x_euro, red,5);
        jt.setValueAt(rs1.getString("bropri")     ,red,6);
        // The variable names are swapped, but the output is day-month-year: year from characters 0
        // to 4, day from 8 onward. Any failure shows a blank date mask instead.
        try { 
          String ddd = rs1.getString("datpri");
          String dday= ddd.substring(0,4);
          String dmonth= ddd.substring(5,7);
          String dyear= ddd.substring(8);
          jt.setValueAt(dyear+"-"+dmonth+"-"+dday,red,7);
        } catch (Exception sqlf) {
          jt.setValueAt("    -  -  "  ,red,7);
        }
      } 
      stmt_read1.close();
      stmt_read.close();
      return true;
    } catch( Exception sqle ) {
      sqle.printStackTrace( );
      System.out.println( sqle.getMessage() );
      return false;
    }
    
  }
  
  /**
   * Looks up the barcode for the session company. On a hit it sets temp_art to the article code; a
   * miss or any exception returns false and leaves temp_art unchanged.
   */
  private boolean read_art_2(String s) {
    try
    {
      String sql =" select * from tbarcod  where barcode = ?"+ 
                  " and poduzece = "+p_poduzece.trim();
      PreparedStatement stmt_read = Mp42p09.con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        temp_art = rs.getString("sifart");      
      } else {
        stmt_read.close();
        return false;
      }
      stmt_read.close();
      return true;
    } catch( Exception sqle ) {
      sqle.printStackTrace( );
      System.out.println( sqle.getMessage() );
      return false;
    }
  }

  /**
   * Replaces the table's data in place. JTable.setModel rebuilds the columns, so the column 0
   * editor is saved first and reattached afterwards, and the widths are set again.
   */
  public static void pomrefresh(String[] args) {
    String[] par = {"","","","","","","",""};
    par[0] = p_poduzece    ;
    par[1] = p_nivo        ;
    par[2] = p_skladiste   ;
    par[3] = p_trgovina    ;
    par[4] = p_godina      ;
    par[5] = p_status      ;
    par[6] = p_operater    ;
    par[7] = p_sifart      ;
    Vector pom= getFileStats(args);
    TableCellEditor artEditor = jt.getColumnModel().getColumn(0).getCellEditor();
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setCellEditor(artEditor);
    jt.getColumnModel().getColumn(0).setPreferredWidth(120);
    jt.getColumnModel().getColumn(1).setPreferredWidth(250);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(68);
    jt.getColumnModel().getColumn(4).setPreferredWidth(130);
    jt.getColumnModel().getColumn(5).setPreferredWidth(130);
    jt.getColumnModel().getColumn(6).setPreferredWidth(130);
    jt.getColumnModel().getColumn(7).setPreferredWidth(130);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  /**
   * Returns the row vectors for the table. A blank table comes back when res[1] is not a nonzero
   * integer; otherwise the rows are queried from the criteria. Any exception in the query path
   * returns null.
   */
  public static Vector getFileStats(String[] res) {
    int pomm = 0;
    try {
      // res[1] is the upper article bound, so for example an upper bound of "0", or text that is
      // not a number, gives the blank 200-row table.
      pomm = Integer.parseInt(res[1]);
    } catch(Exception e) {}
    if (pomm ==0 ) {
        Vector results = new Vector();
        // Blank rows have five cells, while the table has eight columns.
        Vector red = null;
        wbrojac = 200;
        int i=0;
        for( i=0;i<wbrojac;++i) {
          red = new Vector();
          red.add(" ");
          red.add(" ");
          red.add(" ");
          red.add(" ");
          red.add(" ");
          results.add(red);
        }
        return results;
    } else {
      try
      {
        // The date criteria are read by position as dd?mm?yyyy, with any separators at indexes 2
        // and 5, and reassembled as yyyy-mm-dd for Date.valueOf. Malformed text throws, and the
        // method returns null.
        String ddd  = res[4];
        String dday = ddd.substring(0,2);
        String dmonth= ddd.substring(3,5);
        String dyear= ddd.substring(6);
        String ddd1  = res[5];
        String dday1 = ddd1.substring(0,2);
        String dmonth1= ddd1.substring(3,5);
        String dyear1= ddd1.substring(6);
        String term_filter = "";
        // res[6] is the list number. It is parsed without a guard, so non-numeric text ends in the
        // catch and returns null; 0 disables the list filter.
        int w_termod = Integer.parseInt(res[6]);
        if(  w_termod != 0 ) {
         term_filter=      " and  t1.sifart in ( select t9.sifart from t_tliste_sta t9 where "+
                                "     t9.poduzece = "+p_poduzece+ 
                                " and t9.siftrg   = "+p_trgovina+
                                " and t9.broj_liste = "+w_termod+" ) " ;
        }
        int w_akcija = 0;
        try {
          w_akcija = Integer.parseInt(res[7]);
        } catch(Exception e) {}
        int w_zapisnik = 0;
        try {
          w_zapisnik = Integer.parseInt(res[8]);
        } catch(Exception e) {}

        int w_fc1 = 0;
        try {
          w_fc1 = Integer.parseInt(res[9]);
        } catch(Exception e) {}
        String filter_fc1 ="";
        // Only the value 1 in res[9] adds the fc = 1 condition.
        if (w_fc1 == 1) {
          filter_fc1=" and t2.fc = 1 ";
        }
            

        // Default source: articles joined with their store prices, limited by article range,
        // receipt number range and receipt date range, with the optional fc and list filters.
        String sql =      "select t1.sifart ,"+
                          "    t1.nazart ,"+
                          "    t1.jmjere ,"+
                          "    t2.cijena1,"+
                          "    t2.cijena2,"+
                          "    t2.bropri,"+
                          "     t2.datpri"+
                          "    from tartikli t1, tcijene t2"+
                          "   where t1.sifart between ? and ? "+
                          "   and t2.bropri between ? and ? "+filter_fc1+
                          "   and t2.datpri between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "+
                          "   and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"' "+
                          "   and t1.poduzece = "+p_poduzece+
                          "   and t1.sifart   = t2.sifart  "+
                          "   and t2.poduzece = "+p_poduzece+
                          "   and t2.siftrg   = "+p_trgovina+term_filter+
                          " order by 1";
        // Same conditions as the row query, run to size the result before rows are read.
        String sql_count =      "select count(*) "+
                          " from tartikli t1, tcijene t2"+
                          "   where t1.sifart between ? and ? "+
                          "   and t2.bropri between ? and ? "+filter_fc1+
                          "   and t2.datpri between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "+
                          "   and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"' "+
                          "   and t1.poduzece = "+p_poduzece+
                          "   and t1.sifart   = t2.sifart  "+
                          "   and t2.poduzece = "+p_poduzece+
                          "   and t2.siftrg   = "+p_trgovina+term_filter+
                          " order by 1";
                          
        // A nonzero action number replaces both queries. Prices come from t_akcije_sta, with
        // receipt number 0 and a zero date.
        if (w_akcija!=0) {
          sql =      "select t1.sifart ,"+
                          "    t1.nazart ,"+
                          "    t1.jmjere ,"+
                          "    t2.cijena as cijena1,"+
                          "    t2.cijena as cijena2,"+
                          "    0 as bropri,"+
                          "     '0000-00-00' as datpri"+
                          "    from tartikli t1, t_akcije_sta t2"+
                          "   where t1.sifart between ? and ? "+
                          "   and t1.poduzece = "+p_poduzece+
                          "   and t1.sifart   = t2.sifart  "+
                          "   and t2.poduzece = "+p_poduzece+
                          "   and t2.siftrg   = "+p_trgovina+
                          "   and t2.godina   = "+p_godina+
                          "   and t2.broj_akcije = "+w_akcija+
                          "   and t2.kolicina <> 0 "+
                          " order by 1";
          // This count takes no parameters and has no article range.
          sql_count =      "select count(*) "+
                          " from  t_akcije_sta t2"+
                          "   where         t2.poduzece = "+p_poduzece+
                          "   and t2.siftrg   = "+p_trgovina+
                          "   and t2.godina   = "+p_godina+
                          "   and t2.broj_akcije = "+w_akcija+
                          "   and t2.kolicina <> 0 "+
                          " order by 1";
        }
        // Assigned after the action branch, so when res[7] and res[8] are both set, the record
        // query wins.
        if (w_zapisnik!=0) {
          sql =      "select t1.sifart ,"+
                          "    t1.nazart ,"+
                          "    t1.jmjere ,"+
                          "    t2.novcije as cijena1,"+
                          "    t2.novcije as cijena2,"+
                          "    t2.bropri2 as bropri,"+
                          "     t2.datum as datpri"+
                          "    from tartikli t1, tpromc t2"+
                          "   where t1.sifart between ? and ? "+
                          "   and t1.poduzece = "+p_poduzece+
                          "   and t1.sifart   = t2.sifart  "+
                          "   and t2.poduzece = "+p_poduzece+
                          "   and t2.siftrg   = "+p_trgovina+
                          "   and t2.godina   = "+p_godina+
                          "   and t2.brpromc = "+w_zapisnik+
                          "   and t2.kolinv <> 0 "+
                          " order by 1";
          sql_count =      "select count(*) "+
                          " from  tpromc t2"+
                          "   where         t2.poduzece = "+p_poduzece+
                          "   and t2.siftrg   = "+p_trgovina+
                          "   and t2.godina   = "+p_godina+
                          "   and t2.brpromc = "+w_zapisnik+
                          "   and t2.kolinv <> 0 "+
                          " order by 1";
        }
        Fun.MyDebug(sql);
        // granice artikla (i primke kad se ne bira akcija ni zapisnik) idu kao parametri
        PreparedStatement stmt_read = Mp42p09.con.prepareStatement(sql);
        // The article range is bound in both query shapes. The receipt range and the count
        // parameters exist only in the default shape, which is why they are bound just there.
        stmt_read.setString(1, res[0]); stmt_read.setString(2, res[1]);
        PreparedStatement stmt_count = Mp42p09.con.prepareStatement(sql_count);
        if (w_akcija==0 && w_zapisnik==0) {
          stmt_read.setString(3, res[2]); stmt_read.setString(4, res[3]);
          stmt_count.setString(1, res[0]); stmt_count.setString(2, res[1]);
          stmt_count.setString(3, res[2]); stmt_count.setString(4, res[3]);
        }
        ResultSet rs = stmt_read.executeQuery();
        ResultSet rs1 = stmt_count.executeQuery();
        // The count query always returns one row, so the first row holds the total.
        rs1.next();
        wbrojac=rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        // More than 2000 matches are cut to 2000, and the status line warns. For example, 2500
        // matches leave wbrojac at 2000 and only the first 2000 ordered rows are read.
        if  (wbrojac>2000) {
          wbrojac = 2000;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));
          Fun.MyDebug(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));
        } 
        
        Vector results = new Vector();
        Vector red = null;
        int i=0;
        // The loop runs at most wbrojac times but adds a row only while the result set has one. A
        // count larger than the real number of rows simply yields fewer rows.
        for( i=0;i<wbrojac;++i) {
          if(rs.next()) {
            red = new Vector();
            red.add(rs.getString("sifart"));
            red.add(rs.getString("nazart"));
            // Every loaded article starts with quantity 1.
            red.add(new Integer(1));
            red.add(rs.getString("jmjere"));
            String d_dat="";
            // moram formatirati zapis u datum
            try { 
              ddd = Fun.myGetString(rs,"datpri");
              dday= ddd.substring(8);
              dmonth= ddd.substring(5,7);
              dyear= ddd.substring(0,4);
              String novi_datum=dday+"-"+dmonth+"-"+dyear;
              d_dat=novi_datum;
            } catch (Exception e) {
            }
            // cijena bez datuma (akcija daje '0000-00-00') uzima se kako je, kao danasnja
            Date d_cij = Fun.myTo_Date(d_dat);
            if (d_cij == null) d_cij = Fun.mySysDate();
            double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),d_cij,Integer.parseInt(p_godina));
            red.add(new Double(x_euro));
            x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),d_cij,Integer.parseInt(p_godina));
            red.add(new Double(x_euro));
            // Columns 6 and 7 are read by position: receipt number and receipt date.
            red.add(rs.getString(6));
            try { 
              // Same positional day-month-year rebuild as in read_art_1. If the date cannot be
              // split, the cell gets the current java.util.Date object instead.
              ddd   = rs.getString(7);
              dday  = ddd.substring(0,4);
              dmonth= ddd.substring(5,7);
              dyear = ddd.substring(8);
              red.add(dyear+"-"+dmonth+"-"+dday);
            } catch (Exception sqlf) {
              red.add(new java.util.Date());
            }
            results.add(red);
          }
        }
        
        // After the data rows, the vector always ends with one more row holding a single empty
        // string.
        red = new Vector();
        red.add("");
        results.add(red);
        rs.close();
        stmt_read.close();
        return results;
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
      }
    }
  }  
    

	/**
	 * Arguments 0 to 6 are required; a shorter array throws before the try block.
	 */
	public static void main(String[] args) {
    p_poduzece            = args[0];
	  p_nivo                = args[1];
	  p_skladiste           = args[2];
	  p_trgovina            = args[3];
	  p_godina              = args[4];
	  p_status              = args[5];
	  p_operater            = args[6];
	  try {
	    // Arguments 7 to 9 are optional, and a missing or non-numeric value keeps the field's
	    // default.
	    p_sifart            = args[7];
	  } catch(Exception e) {}
  	try {
	    p_x                 = Integer.parseInt(args[8]);
  	  p_y                 = Integer.parseInt(args[9]);
  	} catch(Exception e) {}
    try {
      try
      {
        // A failure to load the options is only printed. The lookups below then fall back to
        // "N/A".
        IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace();}
      
      helpDirectory           = IniXml.opcije.get("helpDirectory" , "N/A");
      databaseDirectory       = IniXml.opcije.get("databaseDirectory" , "N/A");
      pdfDirectory            = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath             = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver                = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");
      dbUser                  = IniXml.opcije.get("dbUser", "N/A");
      dbPassword              = IniXml.opcije.get("dbPassword", "N/A");

      // connectirati se na bazu
      try {
          String databaseDriverName = dbDriver;
          // Loads the configured driver class before DriverManager is asked for the connection. If
          // either step fails, con stays unset and the frame still opens, but later lookups return
          // false.
          Class.forName( databaseDriverName ).newInstance();
          // uspostavi vezu s bazom
          con = DriverManager.getConnection( dbUrl , dbUser, dbPassword);
      }
      catch( Exception sqle ) {
        sqle.printStackTrace( );
        System.out.println( sqle.getMessage() );
      }
      // tf holds the frame so the Izlaz listener can dispose it.
      tf = new Mp42p09();
      tf.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
      });
      tf.setVisible(true); // ekran
    }
    catch (Exception e1) {
     e1.printStackTrace();
     System.out.println("Error in main");
    }
	}
}

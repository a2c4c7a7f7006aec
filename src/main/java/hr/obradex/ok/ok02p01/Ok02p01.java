/*
 * Builds a Swing window that reads the rows of table tpir for one company and year, shows them in
 * an eight-column table, and offers buttons that open the add, edit, delete and print programs or
 * reload the table. The constructor reads directories and JDBC settings through IniXml, opens the
 * connection in con, loads rows through getFileStats and lays out the table, a message label and a
 * button row. Each action button puts the six context values from the command line into a
 * parameter array, with the target program code in slot 6, and asks Autorizacija for permission.
 * If permission is given, slot 6 is replaced by the operator and, for edit and delete, slot 7 gets
 * the selected code. The called programs receive this frame, and pomrefresh reloads the table from
 * the same shared connection and filter.
 */
package hr.obradex.ok.ok02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Main window. The p_ fields, con, sql_where and jt are shared by the constructor, the button
 * listeners, getFileStats and pomrefresh.
 */
public class Ok02p01 extends MyJFrame {
  public String             w_prghelp         = "Ok02p01";
  public String             helpDirectory     = "";
  public String             databaseDirectory = "";
  public String             sNameOfPdf        = "";
  public String             acrobatpath       = "";
  public String             pdfDirectory      = "";

  public String             dbDriver          = "";
  public String             dbUrl             = "";
  public String             dbUser            = "";
  public String             dbPassword        = "";

  public Connection         con;
  public int                wbrojac           = 0;
  JLabel poruka;
  /**
   * Extra SQL appended as is after the year condition in getFileStats and passed to the print
   * program in par[7]. It starts empty and no shown code changes it.
   */
  public String             sql_where        ="";
  public String             p_poduzece       = "0";
  public String             p_nivo           = "0";
  public String             p_skladiste      = "0";
  public String             p_trgovina       = "0";
  public String             p_godina         = "0";
  public String             p_status         = "0";
  public String             p_operater       = "";
  
  /**
   * Reference to this window, so the anonymous listeners can pass it to the called programs and to
   * the error dialog.
   */
  Ok02p01                   f1;
  JTable                    jt;
  Vector                    vnames;
  /**
   * Used only by pomrefresh. The first table built in the constructor gets its own model from the
   * JTable constructor.
   */
  DefaultTableModel         _model            = new DefaultTableModel();

  public Ok02p01(String args[]) {
    super.setTitle(Fun.Convert("Održavanje vrsti prihoda i rashoda"));
    setSize(800, 530);
    Fun.center(this);
    f1 = this;
    // Needs at least seven arguments, in this order. With fewer, the constructor throws
    // ArrayIndexOutOfBoundsException, and main prints it.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    // ucitava inicijalizacioni file u kome su svi direktoriji
    try {
      // If reading the settings fails, the failure is only printed and construction continues with
      // the gets below.
      IniXml.IniXml();
    }
    catch(Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    
    dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
    dbUser      = IniXml.opcije.get("dbUser", "N/A");
    dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
    
    try {
      //database connection
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings so that DriverManager can find it. On any
      // failure con stays null, an error dialog is shown and the window is still built.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }

    // Closes the shared connection when the window closes. Any exception, including one from a
    // null con, is ignored.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception e1) {
        }
        ;
      };
    });
    // Must run after the p_ fields and con are set above, because the query binds p_poduzece and
    // p_godina and uses con.
    Vector stats = getFileStats(args);
    // Table
    vnames = new Vector();
    // Header order must match the order in which getFileStats adds values to each row: code, name,
    // then six integer columns.
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Oznaka"));
    vnames.add(Fun.Convert("Djelatnost"));
    vnames.add(Fun.Convert("Knjiga 1"));
    vnames.add(Fun.Convert("Knjiga 2"));
    vnames.add(Fun.Convert("Knjiga 3"));
    vnames.add(Fun.Convert("Knjiga 4"));
    jt = new JTable(stats, vnames);
    // With auto resize off, the fixed widths below hold. Seven columns of 70 plus one of 300 give
    // 790 pixels, which fits the 800-pixel window.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    // font
    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    // velicina kolona
    jt.getColumnModel().getColumn(0).setPreferredWidth(70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);
    jt.getColumnModel().getColumn(2).setPreferredWidth(70);
    jt.getColumnModel().getColumn(3).setPreferredWidth(70);
    jt.getColumnModel().getColumn(4).setPreferredWidth(70);
    jt.getColumnModel().getColumn(5).setPreferredWidth(70);
    jt.getColumnModel().getColumn(6).setPreferredWidth(70);
    jt.getColumnModel().getColumn(7).setPreferredWidth(70);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // The name column is left aligned and every other column right aligned. pomrefresh repeats
    // this setup.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

    // Dugmici na dnu
    // sifra prozora 1
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    // sifra prozora 2
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
  //sifra prozora 3
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    // sifra prozora 5
    JButton JB_stampa = new JButton(Fun.Convert("Štampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);

    JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(Fun.Convert("Pomoć"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    // Osluskivac za dugme dodavanje
    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Eight slots. Slot 7 stays empty for adding, since no row is involved.
        String par[] = {"", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // Slot 6 first holds the program code that Autorizacija checks. It is overwritten with the
        // operator just before the call.
        par[6] = "Ok02p01_1";
        if (Autorizacija.Autorizacija(par))
        {
        try {
          par[6] = p_operater;
          Ok02p01_1.main(par, f1);
          // poruka is assigned later in the constructor. The listener only reads it on a click,
          // after construction has finished.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
        }
        else
        {Greska();}
      }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String par[] = {"", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Ok02p01_2";
        // The selected row is read before the permission check. It is -1 when nothing is selected.
        int yk = jt.getSelectedRow();
        
        if (Autorizacija.Autorizacija(par))
        {
        try {
          par[6] = p_operater;
          if (yk > -1) {
            // Takes the code from column 0 of the selected row as text, with spaces trimmed, and
            // passes it in slot 7.
            par[7] = ((jt.getValueAt(yk, 0)).toString()).trim();
            jt.clearSelection();
            Ok02p01_2.main(par, f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          else {
            poruka.setForeground(Color.red);
            // No row is selected, so only the message is shown and the edit program is not called.
            poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
        }
        else
        {Greska();}
      }
    });

    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        // Ten slots are made here, but only slots 0 to 7 are filled before the call.
        String par[] = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Ok02p01_3";
     if(Autorizacija.Autorizacija(par))
     {
        try {
          if (yk > -1) {
            par[6] = p_operater;
            // Same selection rule as editing: the code in column 0 of the chosen row goes in slot
            // 7.
            par[7] = ((jt.getValueAt(yk, 0)).toString()).trim();
            Ok02p01_3.main(par, f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
     else
     {Greska();}
    }
    });

    // Stampa liste svih vrsti prihoda
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String par[] = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Ok02p01_5";
        if (Autorizacija.Autorizacija(par))
        {
        try {
          par[6] = p_operater;
          // The print program receives the same extra filter that getFileStats applies to the
          // table.
          par[7] = sql_where;
          Ok02p01_5 myprg = new Ok02p01_5();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
        }
        else
        {Greska();}
      }
    });

    // Osvjezava tabelu
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Reloads the table, for example after a called program has changed data.
        pomrefresh();
      }
    });

    // Pomoc za ovaj program
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
      // Builds one PDF path from the help directory and the program name. With helpDirectory
      // "/help" it gives "/help/Ok02p01.pdf".
      String ppp[]={helpDirectory + "/"+ w_prghelp +".pdf"};
        try
        {
         Fun.run(ppp);
        }  catch(Exception e){e.printStackTrace();}
      }
    });
    // Panel s porukom
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);
    // Dugmici na dnu
    JPanel p = new JPanel();
    // JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect and the
    // buttons are placed left to right in the order added.
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    // dodavanje panela i dugmica na ekran
    Container contentPane = getContentPane();
    // jsp was already added at CENTER. Adding it again moves it to NORTH, which frees CENTER for
    // the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

  }

  /**
   * Returns one Vector per tpir row for the current company and year, or null if any exception
   * occurs. The args parameter is not read.
   */
  public Vector getFileStats(String[] args) {
    try {
      // The two placeholders are bound to company and year. sql_where is inserted directly after
      // them, so a non-empty value must begin with a connector such as " and ". Ordering is by
      // poduzece, godina, sifpir, inpr.
      String sql = "select " +
              " poduzece " +
              ",   godina   "+
              ",   sifpir   "+
              ",   inpr     "+
              ",   nazpir   "+
              ",   sifdje   "+
              ",   sifun1   "+
              ",   sifun2   "+
              ",   sifun3   "+
              ",   sifun4   "+
              "   from tpir "+
              " where poduzece = ?   and godina   = ?"+sql_where+
              " order by 1,2,3,4";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, p_godina);
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();

      Vector red = null;
      while (rs.next()) {
        red = new Vector();
        // poduzece and godina are selected but not put in the row. getInt returns 0 for SQL NULL,
        // so empty numeric cells show as 0.
        red.add(new Integer(rs.getInt("sifpir")));
        red.add(rs.getString("nazpir"));
        red.add(new Integer(rs.getInt("inpr")));
        red.add(new Integer(rs.getInt("sifdje")));
        red.add(new Integer(rs.getInt("sifun1")));
        red.add(new Integer(rs.getInt("sifun2")));
        red.add(new Integer(rs.getInt("sifun3")));
        red.add(new Integer(rs.getInt("sifun4")));
        results.add(red);
      }
      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  // refresha za tabelu
  public void pomrefresh() {
   String par[] = {"", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
    // The par array is built only to match the getFileStats signature, which ignores it.
    Vector pom = getFileStats(par);
    _model.setDataVector(pom, vnames);
    // Setting the model makes JTable recreate its columns from the model. This resets widths and
    // renderers, so they are applied again below.
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);
    jt.getColumnModel().getColumn(2).setPreferredWidth(70);
    jt.getColumnModel().getColumn(3).setPreferredWidth(70);
    jt.getColumnModel().getColumn(4).setPreferredWidth(70);
    jt.getColumnModel().getColumn(5).setPreferredWidth(70);
    jt.getColumnModel().getColumn(6).setPreferredWidth(70);
    jt.getColumnModel().getColumn(7).setPreferredWidth(70);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

  }
/**
 * Shown whenever Autorizacija refuses a button's program code.
 */
private void Greska()
{Fun.ErrDialog( f1, Fun.Convert("Niste autorizirani da\npristupite programu.") );}


  /**
   * Starts the window from the command line. Exceptions from the constructor, such as missing
   * arguments, are printed and no window is shown.
   */
  public static void main(String[] args) {
    try {
      Ok02p01 tf = new Ok02p01(args);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}

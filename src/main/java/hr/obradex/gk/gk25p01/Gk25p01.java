/*
 * Shows, in a Swing window, the distinct schemes stored in tshema_gk for one company and year
 * (rows with ozkni 9), and opens the Gk25p01_1 form to add a scheme or edit the selected one. main
 * copies seven launch arguments into static fields, opens the shared connection and reads the help
 * directory before building the frame, because the constructor already queries through con. The
 * add, edit, double-click and refresh paths all read those statics; each opening path first passes
 * them to Autorizacija with a program code in slot 6, then puts the operator in that slot.
 * pomrefresh reruns the query into the shared model and reapplies the column setup.
 */
package hr.obradex.gk.gk25p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 *
 * <p>Naslov: Shema za raspored iznosa stavke po RJ i postocima</p>
 *
 * <p>Opis: Aplikacija za sheme rasporeda iznosa za odredeni konto po RJ i postocima</p>
 *
 */

public class Gk25p01 extends MyJFrame {

  public static String w_prghelp  = "Gk25p01";
  public static String helpDirectory  = "";
  /**
   * Shared by every query and closed by the window-closing listeners; main must set it before the
   * constructor runs, since the constructor reads through it.
   */
  public static Connection con;
  public static int wbrojac = 0;


  /**
   * Static so that pomrefresh can clear it; handlers either clear it or ask for a row to be
   * selected.
   */
  protected static JLabel poruka;
  /**
   * Launch context copied from args[0] to args[6] by main; until then each holds "0" and the
   * operator is empty. Poduzece and godina filter the query, and all seven are forwarded to
   * authorization and the child form.
   */
  public static String w_poduzece = "0";
  public static String w_nivo  = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina   = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  JFrame      f1;
  Gk25p01     f2;
  static JTable jt;
  /**
   * Kept so pomrefresh can pass the same column titles to setDataVector.
   */
  static Vector vnames; // kolone
  /**
   * Only installed on the table by pomrefresh; the constructor's JTable builds its own model, so
   * this one is in use only after the first refresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();


  //  ***  kreiramo  formu *** //
  public Gk25p01() {
    super.setTitle("Shema za raspored iznosa stavke po RJ i postocima");
    setSize(800, 600);

    Fun.center(this);

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }

    });
    // Runs before the table exists, so con must already be open.
    Vector stats = getFileStats();

    vnames = new Vector();     // kolone
    vnames.add(Fun.Convert("Shema")) ;
    vnames.add(Fun.Convert("Opis sheme")) ;
    // Cells are read-only, so a double-click opens the edit form instead of starting in-place
    // editing.
    jt = new JTable(stats, vnames) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Any click count above one takes the same path as the Ispravak button.
        if (e.getClickCount() > 1) {
          int yk = jt.getSelectedRow();
          // Slots 0 to 5 hold the context, slot 6 the program code checked by authorization, and
          // slot 7 later the scheme code.
          String[] par={"", "", "" , "", "", "", "", "", "", ""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Gk25p01_2";

          if (Autorizacija.Autorizacija(par)) {
            try{
              // getSelectedRow gives -1 when nothing is selected, which leads to the prompt
              // message instead of the form.
              if (yk > -1) {
                 // After authorization slot 6 is reused for the operator; slot 7 takes column 0 of
                 // the selected row, the scheme code.
                 par[6]= w_operater;
                 par[7]=jt.getValueAt(yk, 0).toString();
                 Gk25p01_1.main(par, f2);
                 poruka.setForeground(java.awt.Color.red);
                 poruka.setText(Fun.Convert(""));

              }   else {
                 poruka.setForeground(java.awt.Color.red);
                 poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                 }
            }   catch (Exception ep) {
                   ep.printStackTrace();
            }

          } else {
               Fun.Greska(f1);
           }
        }
      }

    });
    // *** razmak po kolonama ***** //
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
    jt.setColumnSelectionAllowed(false);
    // Added to the centre here, but the later add to the north moves it, since a component has
    // only one parent.
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75, 90, 800, 800);

    //  ***  font u zaglavlju  ***  //
    Font pomfont= new Font("Dialog", Font.BOLD, 15) ;
    jt.getTableHeader().setFont(pomfont);

    // *** visinstika duplog headera //
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the same multi-line header renderer.
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ( (TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Widths of 100 and 685 sum to 785, inside the 800-pixel frame; AUTO_RESIZE_OFF keeps them
    // instead of stretching columns to the view.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);;
    jt.getColumnModel().getColumn(1).setPreferredWidth(685);;

    // ****   desno  poravnanje u koloni ******* //
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = null;
    // Column 0, the scheme code, is drawn right-aligned.
    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    // ***  Botuni *** //
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help   = new JButton (Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Only seven slots: no scheme code is passed, just the context and, after authorization,
        // the operator.
        String[] par={"", "", "" , "", "", "", ""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Gk25p01_1";

        if (Autorizacija.Autorizacija(par)) {
          try{
            par[6]= w_operater;
            Gk25p01_1.main(par, f2);
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Same flow as the double-click handler, triggered from the button.
        int yk = jt.getSelectedRow();
        String[] par={"", "", "" , "", "", "", "", "", "", ""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Gk25p01_2";
        if (Autorizacija.Autorizacija(par)) {
          try{
            if (yk > -1) {
               par[6]= w_operater;
               par[7]=jt.getValueAt(yk, 0).toString();
               Gk25p01_1.main(par, f2);
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert(""));
            }  else {
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
            }
          }   catch (Exception ep) {
                 ep.printStackTrace();
          }
        } else {
            Fun.Greska(f1);
          }
      }

    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      String[] ppp = new String[1];
      // With helpDirectory "/docs" this gives "/docs/Gk25p01.pdf"; when the option is missing it
      // is "N/A/Gk25p01.pdf".
      ppp[0]=helpDirectory + "/" + w_prghelp +".pdf";
      try {
        Fun.run(ppp);
      } catch (Exception e) {
            e.printStackTrace();
          }
         }
        });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    // The panel's default flow layout places the buttons side by side in the order added.
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();

    // Final layout: table at the top, message label in the middle, buttons at the bottom.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);


    // Empty; closing behaviour comes from the other two close listeners.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }

/***  desno  poravnanje u koloni ***/
 static class DateRenderer extends DefaultTableCellRenderer {

  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

  public DateRenderer() { super(); }

  /**
   * A non-null value is formatted as day.month.year, e.g. 05.03.2024, and right-aligned; null
   * shows as empty text. The default-locale formatter is used only if the field has been cleared
   * to null.
   */
  public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
   }

  }

  /**
   * Each result row is a two-element vector of scheme code and description; on any exception the
   * trace is printed and null is returned.
   */
  public static Vector getFileStats() {

    try {

      // distinct applies to the code and name pair, so one code with two names yields two rows,
      // ordered by code and then name.
      String sql = " select    distinct(t1.sifras)  ,   t1.nazivs               "
                 + " from tshema_gk t1 where         t1.poduzece =  ? "
                 + "  and   t1.godina   =  ? "
                 + "  and   t1.ozkni = 9  "
                 + " order by 1 ,2 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      ResultSet rs = stmt_read.executeQuery();

      Vector results = new Vector();
      Vector red = null;

      while (rs.next()) {
        red = new Vector();
        red.add(rs.getString(1));
        // The second column is read by name, the first by position.
        red.add(rs.getString("nazivs"));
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

  public  static void pomrefresh() {

         String[] par={"", "", "" , "", "", "", ""};
         par[0]=w_poduzece ;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]=w_operater;

         Vector pom = getFileStats();
         // setDataVector replaces rows and column titles; setModel then makes the table rebuild
         // its columns from the model, dropping header renderers, widths and cell renderers, which
         // is why the constructor's column setup is repeated below.
         _model.setDataVector(pom,vnames);
         jt.setModel(_model);
         //  ***  font u zaglavlju  ***  //
         Font pomfont= new Font("Dialog", Font.BOLD, 15) ;
         jt.getTableHeader().setFont(pomfont);

         // *** visinstika duplog headera //
         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
         Enumeration columns = jt.getColumnModel().getColumns();
         while (columns.hasMoreElements()) {
                ( (TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
         }

         jt.getColumnModel().getColumn(0).setPreferredWidth(100);;
         jt.getColumnModel().getColumn(1).setPreferredWidth(685);;

         // ****   desno  poravnanje u koloni ******* //
         DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

         TableColumn namecol = null;
         namecol = jt.getColumnModel().getColumn(0);
         namecol.setCellRenderer(renderer_right);

         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert(""));

     }

  /**
   * Needs at least seven arguments; the copies happen outside the try, so fewer throw before any
   * window is built.
   */
  public static void main(String[] args) {

    w_poduzece = args[0] ;
    w_nivo = args[1] ;
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {

       // Opened before the frame is created because the constructor queries through it.
       con = IniXml.getConnection();

       try {
           IniXml.IniXml();
       } catch (Exception ep) {
           ep.printStackTrace();
       }

       // Falls back to "N/A" when the option is absent, which then shows up in the help path.
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

       final Gk25p01 tf = new Gk25p01();

       // Closes the shared connection when the window closes; the listener added in the
       // constructor closes it too.
       tf.addWindowListener(new WindowAdapter()  {
         public void windowClosing(WindowEvent e) {
           try {
             con.close();
           }
           catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }
         }
       });

       tf.setVisible(true);

    }

    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");

    }
  }

 }
